// Stand-in for LoadingViewFinal's classic pull-to-refresh layout.
package cn.finalteam.loadingviewfinal;

import android.content.Context;
import android.util.AttributeSet;

public class PtrClassicFrameLayout extends PtrFrameLayout {
    /**
     * Adds no header view, unlike the library class, which builds its classic pull header here.
     */
    public PtrClassicFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
