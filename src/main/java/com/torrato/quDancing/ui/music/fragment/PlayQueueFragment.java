/*
 * Shows the play queue as a bottom dialog listing each song by name. onCreate takes the list from
 * the arguments into musicList, and onCreateView builds one label per entry in the same order, so
 * a row's position is also its index in musicList. onCreateView also checks the current song's
 * row, and onStart stretches the window across the bottom of the screen. mContext is the activity
 * stored by AttachDialogFragment in onAttach, and it is what builds the adapter and sends the
 * broadcast.
 */
package com.torrato.quDancing.ui.music.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torrato.quDancing.R;
import com.torrato.quDancing.model.quwudao.MusicModel;
import com.torrato.quDancing.ui.music.service.IjkMusicService;

import java.util.ArrayList;

/**
 * The players' play queue, shown from the bottom: the "music_list" argument with the song now
 * playing checked. A tap asks IjkMusicService to play that position ("MUSIC_PLAY") and closes.
 */
public class PlayQueueFragment extends AttachDialogFragment {

    /**
     * Starts empty, so a missing or null argument gives a queue of 0 songs, a "(0)" title and the
     * empty view.
     */
    private ArrayList<MusicModel> musicList = new ArrayList<>();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.Dialog);
        // The argument is unchecked-cast, so the "music_list" entry must be an ArrayList of
        // MusicModel or this throws a ClassCastException.
        ArrayList<MusicModel> list = getArguments() == null ? null : (ArrayList<MusicModel>) getArguments().getSerializable("music_list");
        if (list != null) {
            musicList = list;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_play_queue, container, false);
        TextView title = (TextView) view.findViewById(R.id.tv_queue_title);
        title.setText("播放列表(" + musicList.size() + ")");
        ListView listView = (ListView) view.findViewById(R.id.lv_play_queue);
        listView.setEmptyView(view.findViewById(R.id.tv_queue_empty));
        ArrayList<String> names = new ArrayList<>();
        for (MusicModel model : musicList) {
            // A null or empty mc_name gives just the song name: "A" with mc_name "B" becomes "A -
            // B", and with mc_name "" it stays "A".
            names.add(model.mc_name == null || model.mc_name.length() == 0 ? model.music_name : model.music_name + " - " + model.mc_name);
        }
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(mContext, android.R.layout.simple_list_item_single_choice, names));
        MusicModel current = IjkMusicService.getCurrMusicModel();
        // Matches on music_id and stops at the first match. With no current song or no match, no
        // row is checked.
        for (int i = 0; current != null && i < musicList.size(); i++) {
            if (musicList.get(i).music_id != null && musicList.get(i).music_id.equals(current.music_id)) {
                listView.setItemChecked(i, true);
                // Scrolls the list so the checked row is in view when the dialog opens.
                listView.setSelection(i);
                break;
            }
        }
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position sent is the tapped row's index, which lines up with musicList
                // because the labels were built in the same order.
                mContext.sendBroadcast(new Intent("MUSIC_PLAY").putExtra("position", position));
                dismiss();
            }
        });
        view.findViewById(R.id.tv_queue_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Full width at the bottom of the screen.
        Window window = getDialog().getWindow();
        // getWindow() may return null, and then the dialog keeps its default size and place.
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.gravity = Gravity.BOTTOM;
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(params);
        }
    }
}
