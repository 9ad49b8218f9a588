/*
 * A RecyclerView adapter shows a private copy of a list of tags as rows, each with a '#' prefix,
 * and passes the tapped tag back to a listener without that prefix. animateTo brings the displayed
 * list in line with a new list in three passes: removals, then additions, then moves. Each pass
 * edits tagList through removeItem, addItem or moveItem, which also notify the RecyclerView so
 * every change animates. The passes share tagList, and their order matters.
 */
package com.teldavia.wam.ui.main.profilesetup;

import android.content.Context;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;

import java.util.ArrayList;
import java.util.List;

public class InformationInputAdapter extends RecyclerView.Adapter<InformationInputAdapter.ViewHolderTag> {

  public interface OnItemClickItemTag{
    void onClickItemTagList(String tag);
  }
  private final LayoutInflater mInflater;
  private final List<String> tagList;
  private OnItemClickItemTag listener;
  private Context mContext;

  public InformationInputAdapter(List<String> list, Context context, OnItemClickItemTag listener) {
    mContext = context;
    mInflater = LayoutInflater.from(context);
    this.listener = listener;
    // Copies the list, so edits made later by animateTo do not change the caller's list.
    tagList = new ArrayList<>(list);
    setHasStableIds(false);
  }

  class ViewHolderTag extends RecyclerView.ViewHolder implements View.OnClickListener {
    @InjectView(R.id.textview_tag) TextView tagName;
    @InjectView(R.id.card_view) CardView cardView;

    public ViewHolderTag(View itemLayoutView) {
      super(itemLayoutView);
      ButterKnife.inject(this, itemLayoutView);
      itemLayoutView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // Drop the leading '#' added in onBindViewHolder
      String tagText = tagName.getText().toString().substring(1);
      listener.onClickItemTagList(tagText);
    }
  }

  public ViewHolderTag onCreateViewHolder(ViewGroup viewGroup, int viewType) {
    // Passing the parent gives the row its layout params, and false leaves attaching the row to
    // the RecyclerView.
    View v = LayoutInflater.from(viewGroup.getContext())
        .inflate(R.layout.tag_item, viewGroup, false);
    ViewHolderTag holder = new ViewHolderTag(v);
    return holder;
  }

  @Override public void onBindViewHolder(ViewHolderTag holder, int position) {
    // onClick strips this '#' again with substring(1).
    holder.tagName.setText("#" + tagList.get(position).toString());
  }

  @Override
  public int getItemCount() {
    return tagList != null ? tagList.size() : 0;
  }

  /**
   * Example: if tagList is [a,b,c] and models is [c,d,a], removal gives [a,c]. Adding d at index 1
   * gives [a,d,c]. The moves then give [d,c,a] and finally [c,d,a].
   */
  public void animateTo(ArrayList<String> models) {
    applyAndAnimateRemovals(models);
    applyAndAnimateAdditions(models);
    applyAndAnimateMovedItems(models);
  }

  private void applyAndAnimateRemovals(ArrayList<String> newModels) {
    // The loop walks backwards, so removing index i does not shift the entries it has not checked
    // yet.
    for (int i = tagList.size() - 1; i >= 0; i--) {
      final String model = tagList.get(i);
      if (!newModels.contains(model)) {
        removeItem(i);
      }
    }
  }

  private void applyAndAnimateAdditions(ArrayList<String> newModels) {
    for (int i = 0, count = newModels.size(); i < count; i++) {
      final String model = newModels.get(i);
      // After the removals, only tags from newModels that are missing from tagList get inserted,
      // at their index in newModels.
      if (!tagList.contains(model)) {
        addItem(i, model);
      }
    }
  }

  /**
   * These hold the loop state of applyAndAnimateMovedItems and are reused on each call.
   */
  private int fromPosition;
  private  int toPosition;
  private String model;

  private void applyAndAnimateMovedItems(ArrayList<String> newModels) {
    Log.d("InformationInputAdapter", "Size models " + newModels.size());
    Log.d("InformationInputAdapter", "Position item " + newModels.size());
    // The loop walks from the last target index down, moving each tag from its current index to
    // its index in newModels.
    for (toPosition = newModels.size() - 1; toPosition >= 0; toPosition--) {
      model = newModels.get(toPosition);
      fromPosition = tagList.indexOf(model);
      if (fromPosition >= 0 && fromPosition != toPosition) {
        moveItem(fromPosition, toPosition);
      } else {
        Log.d("InformationInputFra", "Taglist size " + tagList.size());

      }
    }
  }

  /**
   * Returns the tag that was removed.
   */
  public String removeItem(int position) {
    final String model = tagList.remove(position);
    notifyItemRemoved(position);
    Log.d("InformationInputFra", "Taglist size after removeItem " + tagList.size());
    Log.d("InformationInputFra", "Position size after removeItem " + position);
    return model;
  }

  public void addItem(int position, String model) {
    tagList.add(position, model);
    Log.d("InformationInputFra", "Taglist size after addItem " + tagList.size());
    notifyItemInserted(position);
  }

  /**
   * The tag is removed and then reinserted at toPosition, which is the index it ends at.
   */
  public void moveItem(int fromPosition, int toPosition) {
    final String model = tagList.remove(fromPosition);
    tagList.add(toPosition, model);
    notifyItemMoved(fromPosition, toPosition);
  }
}
