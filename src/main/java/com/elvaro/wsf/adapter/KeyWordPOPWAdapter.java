package com.elvaro.wsf.adapter;

import java.util.List;

/**
 * Keyword tags in the keyword popup. addData and removeData change the caller's own list.
 */
public class KeyWordPOPWAdapter extends KeyWordAdapter {

    public KeyWordPOPWAdapter(List<String> words) {
        super(words);
    }

    public void addData(int position, String word) {
        words.add(position, word);
        notifyItemInserted(position);
    }

    public void removeData(int position) {
        words.remove(position);
        notifyItemRemoved(position);
    }
}
