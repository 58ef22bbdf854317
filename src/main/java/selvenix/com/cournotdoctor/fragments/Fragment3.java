/*
 * 求医悬赏 tab page: it reuses the fragment_common layout and differs from the other simple tabs only
 * in the title it sets, with no state or request.
 */
package selvenix.com.cournotdoctor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selvenix.com.cournotdoctor.R;

/**
 * 求医悬赏
 */
public class Fragment3 extends Fragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Passing false leaves attaching the view to the fragment manager, which adds it to
        // container.
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("求医悬赏");
        return view;
    }
}
