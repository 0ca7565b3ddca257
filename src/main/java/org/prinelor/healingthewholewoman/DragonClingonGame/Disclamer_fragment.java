/*
 * Shows the closing disclaimer and makes its link text clickable. The Home button clears the
 * stored feelings and thoughts through MySharedPrefBox and then finishes the activity. A back
 * press resets the activity's list and replaces this fragment.
 */
package org.prinelor.healingthewholewoman.DragonClingonGame;

import android.app.Fragment;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.prinelor.healingthewholewoman.MySharedPrefBox;
import org.prinelor.healingthewholewoman.R;

public class Disclamer_fragment extends Fragment implements FragmentBackpress {

	Button Home;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

		((DragonGame_Activity) getActivity()).setBackListner(this);
		View view = inflater.inflate(R.layout.fragment_disclamer_fragment, container, false);

		Home = (Button) view.findViewById(R.id.btnHome);

		TextView LinkText = (TextView) view.findViewById(R.id.livelink);
		// The guard skips the link setup when this layout has no view with that id.
		if (LinkText != null) {
			LinkText.setMovementMethod(LinkMovementMethod.getInstance());
		}

		Home.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The stored answers are cleared before finish() ends the activity.
				MySharedPrefBox.ClearFeel_Thoughts(getActivity());
				getActivity().finish();
			}
		});
		return view;
	}

	@Override
	public void onfragmentback() {
		((DragonGame_Activity) getActivity()).ResetList(((DragonGame_Activity) getActivity()).getlistSize());
		((DragonGame_Activity) getActivity()).replaceFragment(this, 9, 10);

	}
}
