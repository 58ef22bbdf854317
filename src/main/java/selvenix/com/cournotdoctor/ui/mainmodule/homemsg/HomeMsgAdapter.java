/*
 * Binds notice results into item_msg_list rows for a RecyclerView. The list is held by reference,
 * so the owning screen changes it in place and calls notifyDataSetChanged instead of handing in a
 * new list. Binding sets each item's title from its msgType code and shows the unread marker
 * unless isRead is 1. A row tap reports its position to the listener given to setItemClick.
 */
package selvenix.com.cournotdoctor.ui.mainmodule.homemsg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import selvenix.com.cournotdoctor.EventMsg.MyhomeNoticeListBean;
import selvenix.com.cournotdoctor.R;

import java.util.List;

public class HomeMsgAdapter extends RecyclerView.Adapter<HomeMsgAdapter.NewLearnAdapterHolder> {
    private LayoutInflater mInflater;
    private Context mContext;
    private List<MyhomeNoticeListBean.Result> mdatalist;
    /**
     * Null until setItemClick is called; row taps are ignored while it is null.
     */
    private OnMsgListClick itemClick = null;

    public HomeMsgAdapter(Context context, List<MyhomeNoticeListBean.Result> datalist) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
        mdatalist = datalist;
    }


    public interface OnMsgListClick {
        public void onItemClick(int pos);
    }

    public OnMsgListClick getItemClick() {
        return itemClick;
    }

    public void setItemClick(OnMsgListClick itemClick) {
        this.itemClick = itemClick;
    }

    @Override
    public NewLearnAdapterHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = mInflater.inflate(R.layout.item_msg_list,
                parent, false);
        //创建一个Holder
        return new NewLearnAdapterHolder(view);
    }

    @Override
    public void onBindViewHolder(NewLearnAdapterHolder holder, final int position) {
        // The title is written into the data item itself, so code that reads getTitle later sees
        // it. msgType 1, 2 and 3 get fixed reward titles; any other code, for example 5, gets
        // 系统消息.
        if (mdatalist.get(position).getMsgType().equals("1")) {
            mdatalist.get(position).setTitle("新用户注册奖励");
        } else if (mdatalist.get(position).getMsgType().equals("2")) {
            mdatalist.get(position).setTitle("分享成功奖励");
        } else if (mdatalist.get(position).getMsgType().equals("3")) {
            mdatalist.get(position).setTitle("成功邀请的奖励");
        } else {
            mdatalist.get(position).setTitle("系统消息");
        }
        // Only isRead equal to 1 hides the unread marker; 0 or any other value shows it.
        if (mdatalist.get(position).getIsRead().equals("1")) {
            holder.iv_readflag.setVisibility(View.GONE);
        } else {
            holder.iv_readflag.setVisibility(View.VISIBLE);
        }
        holder.tv_title.setText(mdatalist.get(position).getTitle());
        holder.tv_content.setText(mdatalist.get(position).getContent());
        holder.tv_time.setText(mdatalist.get(position).getAddTime());
        // The listener captures the position given at bind time and passes it to itemClick.
        holder.lt_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClick != null) {
                    itemClick.onItemClick(position);
                }
            }
        });
    }


    @Override
    public int getItemCount() {
        return mdatalist.size();
    }

    /**
     * Looks up the row's views once per inflated row, so rebinding reuses them.
     */
    static class NewLearnAdapterHolder extends RecyclerView.ViewHolder {
        public ImageView iv_photo;
        public ImageView iv_readflag;
        public TextView tv_title;
        public TextView tv_content;
        public TextView tv_time;
        public LinearLayout lt_msg;

        public NewLearnAdapterHolder(View itemView) {
            super(itemView);
            iv_photo = itemView.findViewById(R.id.iv_photo);
            iv_readflag = itemView.findViewById(R.id.iv_readflag);
            tv_title = itemView.findViewById(R.id.tv_title);
            tv_content = itemView.findViewById(R.id.tv_content);
            tv_time = itemView.findViewById(R.id.tv_time);
            lt_msg = itemView.findViewById(R.id.lt_msg);
        }
    }
}
