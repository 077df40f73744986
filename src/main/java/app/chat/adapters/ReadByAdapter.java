/*
 * Shows one ReaderHolder row per MessageRead entry, from a list fixed when the adapter is built.
 */
package app.chat.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import app.chat.ui.ReaderHolder;

import com.ralvenex.collaboration_chat.models.groups.MessageRead;

import app.resources.LayoutIds;

import java.util.ArrayList;
import java.util.List;

/**
 * the recyclerview adapter that handles displaying the read by information
 */
public class ReadByAdapter extends RecyclerView.Adapter {
    private List<MessageRead> items = new ArrayList<>();

    public ReadByAdapter(List<MessageRead> inputArray) {
        // The entries are copied into the adapter's own list, so later changes to inputArray are
        // not shown; a null inputArray throws here.
        items.addAll(inputArray);
    }

    public void bindItem(@NonNull ReaderHolder holder, int position) {
        // The position indexes the copied list, which has the same order as inputArray.
        holder.bindReader(items.get(position));
    }

    @NonNull
    @Override
    public ReaderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view =
                LayoutInflater.from(parent.getContext()).inflate(LayoutIds.read_by_view_holder, parent, false);
        return new ReaderHolder(view);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        bindItem((ReaderHolder) holder, position);
    }
}
