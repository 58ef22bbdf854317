/*
 * Tests the profile screens against the AppTestBase server. It covers UserinfoActivity's masked
 * fields and avatar upload, the checks ChangeUserInfoActivity runs before it saves an e-mail
 * address, and SuggestActivity posting text with a photo. pickFromGallery acts for the user in the
 * picture dialog: it taps the dialog's item 1, answers the ACTION_PICK it starts with a small
 * temporary file, and idles the main looper. Results are then confirmed from the server side,
 * through post for the profile and server.opinions for suggestions.
 */
package selvenix.com.cournotdoctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.nio.file.Files;

import selvenix.com.cournotdoctor.ui.setting.changuserinfo.ChangeUserInfoActivity;
import selvenix.com.cournotdoctor.ui.setting.suggest.SuggestActivity;
import selvenix.com.cournotdoctor.ui.setting.userinfo.UserinfoActivity;
import selvenix.com.cournotdoctor.uitils.SharePreferenceUtil;

/** J9 profile, J10 avatar, J11 a profile field, J12 suggestions. */
public class UserinfoTest extends AppTestBase {
    private static final byte[] PNG = {(byte) 0x89, 'P', 'N', 'G', 13, 10, 26, 10, 0, 0, 0, 0};

    private String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Picks a file in the gallery offered by ChoosePicDialog. */
    private void pickFromGallery(Activity activity) throws Exception {
        // Item 1 is the dialog's second choice. The assert below requires it to open the gallery
        // with ACTION_PICK.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        Intent pick = shadowOf(activity).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        File image = File.createTempFile("photo", ".png");
        Files.write(image.toPath(), PNG);
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(image)));
        // The result is handled on the main looper, so it is run here before callers wait for
        // toasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void profileIsMaskedAndTheAvatarUploads() throws Exception {
        String accessId = login();
        UserinfoActivity info = start(UserinfoActivity.class);
        waitFor(() -> text(info, R.id.tv_ncheng).equals("古诺用户"));
        // Both fields show only stars before their last two characters.
        assertEquals("***********34", text(info, R.id.tv_sjhma));
        assertEquals("********************33", text(info, R.id.tv_sfzhao));

        click(info, R.id.lt1);
        pickFromGallery(info);
        waitToast("头像上传成功");
        // The server's own record proves the upload happened. The stored path must lie under
        // files/head/.
        JsonObject profile = post("api/member/getMemberInfo", "access_id=" + accessId).getAsJsonObject("result");
        String headImage = profile.get("headImage").getAsString();
        assertTrue(headImage.startsWith("files/head/"));
        // The new path must also reach shared preferences under "headImage". The upload reply
        // arrives later, so this waits for the two to match.
        waitFor(() -> headImage.equals(SharePreferenceUtil.getSharedStringData(app, "headImage")));
    }

    @Test
    public void rowsOpenTheirFieldAndAFieldChanges() throws Exception {
        String accessId = login();
        UserinfoActivity info = start(UserinfoActivity.class);
        click(info, R.id.tv_change_email);
        // The e-mail row must start ChangeUserInfoActivity set up for e-mail: it has the e-mail
        // title and shows the e-mail row but not the QQ row.
        ChangeUserInfoActivity change = (ChangeUserInfoActivity) startNext(info);
        assertEquals("修改邮箱", text(change, R.id.tv_common_title));
        assertTrue(change.findViewById(R.id.lt_email).isShown());
        assertTrue(!change.findViewById(R.id.lt_qq).isShown());
        EditText idCard = change.findViewById(R.id.et_sfzhao);
        EditText email = change.findViewById(R.id.et_email);
        // UtilsTest shows the same 17 leading digits are valid only when they end in 3, so this
        // number fails its check character. The save stops at the ID card even though the e-mail
        // is the field being changed.
        idCard.setText("440304199001011234");
        click(change, R.id.tv_ok);
        waitToast("请输入正确的身份证号");
        idCard.setText(ID_CARD);
        // With a valid ID card, the e-mail is checked next. me@example is refused, like
        // a.b@example in UtilsTest.
        email.setText("me@example");
        click(change, R.id.tv_ok);
        waitToast("请输入正确的邮箱");
        email.setText("me@example.com");
        click(change, R.id.tv_ok);
        waitToast("修改成功！");
        // A successful save finishes the screen, and the server's profile then holds the new
        // address.
        assertTrue(change.isFinishing());
        assertEquals("me@example.com", post("api/member/getMemberInfo", "access_id=" + accessId)
                .getAsJsonObject("result").get("email").getAsString());
    }

    @Test
    public void aSuggestionGoesWithItsPhoto() throws Exception {
        login();
        SuggestActivity suggest = start(SuggestActivity.class);
        // Posting with empty text is refused with a toast.
        click(suggest, R.id.login_login);
        waitToast("请输入评价内容");
        ((EditText) suggest.findViewById(R.id.et_pjia)).setText("挂号 流程 可以更简单");
        android.widget.GridView photos = suggest.findViewById(R.id.gv_photo);
        // Clicking grid position 0 opens the picture dialog that pickFromGallery answers.
        photos.performItemClick(null, 0, 0);
        pickFromGallery(suggest);
        // The picked photo is held in mphotoList, and the post that follows carries it as "photo".
        assertEquals(1, suggest.mphotoList.size());
        click(suggest, R.id.login_login);
        waitToast("发表成功");
        assertTrue(suggest.isFinishing());
        assertEquals("挂号 流程 可以更简单", server.opinions.get(0).get("content"));
        assertTrue(server.opinions.get(0).containsKey("photo"));
        // The suggestion is posted without a telephone field.
        assertEquals(null, server.opinions.get(0).get("telephone"));
    }
}
