/*
 * Shows the game's instructions with a start button that hands control to the host
 * DragonGame_Activity. The click casts getActivity() to that class, so this page must live in it.
 * The page passes itself along, so the activity caches it as page 1 and can show the same instance
 * again later.
 */
package org.prinelor.healingthewholewoman.DragonClingonGame;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import org.prinelor.healingthewholewoman.R;

public class GameInstructionFragment extends Fragment {

    public GameInstructionFragment(){

    }
    Button startBTN;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_game_instruction, container, false);
        startBTN = (Button)view.findViewById(R.id.button_start_game);
        // replaceFragment(this, 2, 1) shows index 1, DCGame_page1, and stores this page in
        // frags[0], so a later call with backPage 1 brings this instance back.
        startBTN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ((DragonGame_Activity)getActivity()).replaceFragment(GameInstructionFragment.this, 2, 1);
            }
        });



        return view;

    }





}
