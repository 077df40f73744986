package app.chat.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.ralvenex.collaboration_chat.models.chat.MessageReads;

import app.chat.ui.ReadByUserViewHolder;

import app.resources.LayoutIds;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps a fixed list of read entries; each entry must be a MessageReads, or the cast in
 * bindReadByHolder fails.
 */
public class ReadByAdapter2 extends RecyclerView.Adapter {

    private List items;

    public ReadByAdapter2(List items) {
        // Copies the caller's list, so later changes to that list do not reach the adapter. A null
        // list throws here.
        this.items = new ArrayList();
        this.items.addAll(items);
    }

    public void bindReadByHolder(ReadByUserViewHolder holder, final int position ){
        holder.bind((MessageReads)items.get(position));
    }

    @Override
    public ReadByUserViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(LayoutIds.read_by_view_holder,parent,false);
        return new ReadByUserViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        bindReadByHolder((ReadByUserViewHolder) viewHolder,position);
    }
}
