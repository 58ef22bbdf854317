package selvenix.com.cournotdoctor.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import selvenix.com.cournotdoctor.R;
import selvenix.com.cournotdoctor.data.DataHomeSet;

import java.util.HashMap;

/**
 * 狂人赚记, the home page. It asks once for the home data, whose hot marks MainActivity shows on
 * the tabs.
 */
public class Fragment1 extends Fragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new DataHomeSet(getActivity()).getHomedataSet(new HashMap<String, Object>());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common, container, false);
        ((TextView) view.findViewById(R.id.tv_title)).setText("狂人赚记");
        return view;
    }
}
