package ui.wui.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter over one list of items. Subclasses create and bind the holders; the list
 * itself stays here, so moves, inserts and removals made through getDataList() are seen by
 * getItemCount() at once.
 */
public abstract class RecyclerBaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected Context context;
    private final List<T> dataList = new ArrayList<>();

    public RecyclerBaseAdapter(Context context) {
        this.context = context;
    }

    /**
     * Replaces the items with a copy of list (null clears them) and redraws everything.
     */
    public void setData(List<T> list) {
        dataList.clear();
        if (list != null) {
            dataList.addAll(list);
        }
        notifyDataSetChanged();
    }

    public List<T> getDataList() {
        return dataList;
    }

    /**
     * Returns null for a position outside the list.
     */
    public T getItemData(int position) {
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    /**
     * Subclasses may return null when the holder cannot be built; RecyclerView then fails.
     */
    @Nullable
    @Override
    public abstract VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType);

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
