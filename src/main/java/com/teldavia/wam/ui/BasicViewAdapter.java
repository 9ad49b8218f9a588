package com.teldavia.wam.ui;

import android.support.annotation.LayoutRes;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * List adapter with optional item uniqueness and a history of positional changes, used to map a
 * bound position to the item's current one when clicked. No mutator calls the notify methods;
 * callers must notify the RecyclerView themselves.
 */
public class BasicViewAdapter<Item> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * The constructors copy the given list's elements into this list; the caller's list itself is
     * never held.
     */
    protected List<Item> items = new ArrayList<>();
    protected List<Listener> listeners = new ArrayList<>();
    private ItemsComparator<Item> itemsComparator;
    private boolean hasUniqueItems = false;
    @LayoutRes
    protected int defaultItemLayout;
    protected Class<? extends ItemViewHolder> ItemViewHolderSubclass;

    /**
     * Inserts, removes and moves since the last clear() or setItems(). Appends are not recorded
     * because they never shift existing positions.
     */
    private List<Milestone> history = new ArrayList<>();

    /**
     * ItemViewHolderSubclass needs a public constructor taking its enclosing adapter class and a
     * View; defaultItemLayout is inflated for each holder.
     */
    public BasicViewAdapter(List<Item> items, Listener listener, @LayoutRes int defaultItemLayout, Class ItemViewHolderSubclass) {
        this.defaultItemLayout = defaultItemLayout;
        this.ItemViewHolderSubclass = ItemViewHolderSubclass;
        if (items != null) {
            this.items.addAll(items);
        }
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public BasicViewAdapter(List<Item> items, Listener listener) {
        this(items, listener, 0, null);
    }

    public BasicViewAdapter(List<Item> items, @LayoutRes int defaultItemLayout, Class<ItemViewHolder> ItemViewHolderSubclass) {
        this(items, null, defaultItemLayout, ItemViewHolderSubclass);
    }

    public BasicViewAdapter(List<Item> items) {
        this(items, null, 0, null);
    }

    public BasicViewAdapter() {
        this(null, null, 0, null);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, final int position) {
        if (viewHolder instanceof BasicViewAdapter.ItemViewHolder) {
            ItemViewHolder itemViewHolder = (ItemViewHolder) viewHolder;
            // History length at bind time; a click replays only the changes recorded after this
            // bind.
            final int historyBeginning = history.size();
            itemViewHolder.view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    for (Listener listener : listeners) {
                        listener.onItemSelected(getActualPosition(position, historyBeginning));
                    }
                }
            });
        } else {
            onBindViewHolder((ItemViewHolder) viewHolder, position);
        }
    }

    /**
     * Example: bound at 3, then insertItem(x, 1) gives 4, then removeItem(0) gives 3 again. A move
     * whose from index equals the position jumps to its to index.
     */
    protected int getActualPosition(int position, int beginning) {
        // After clear() or setItems() the history is shorter than the snapshot, and the bound
        // position is returned unchanged.
        if (beginning <= history.size()) {
            for (Iterator<Milestone> iterator = history.listIterator(beginning); iterator.hasNext(); ) {
                Milestone milestone = iterator.next();
                // A move is always replayed: its insertion at the to index can shift the position
                // even when its source lies after it.
                if (milestone.getAction() == Milestone.Action.MOVE || milestone.getPosition() <= position) {
                    switch (milestone.getAction()) {
                        case INSERT:
                            position++;
                            break;
                        case REMOVE:
                            position--;
                            break;
                        case MOVE:
                            if (milestone.getFromPosition() == position) {//TODO warn, be careful because we can't know if the user has already seen the view moved and the user may miss a click.
                                position = milestone.getToPosition();
                            } else {
                                // Example: position 3 with move(1, 4) gives 2; with move(1, 2) or
                                // move(1, 0) it gives 3; with move(5, 0) it gives 4.
                                if (milestone.getFromPosition() < position) {
                                    position--;
                                }
                                if (milestone.getToPosition() <= position) {
                                    position++;
                                }
                            }
                            break;
                    }
                }
            }
        }
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder viewHolder = null;
        // Without a holder class nothing is built and null is returned, so subclasses built
        // without one must override this.
        if (ItemViewHolderSubclass != null) {
            View layout = LayoutInflater.from(parent.getContext()).inflate(defaultItemLayout, null);

            //Create the view holder constructors available
            Constructor<? extends ItemViewHolder> itemViewConstructor;
            try {
                // An inner class constructor takes its enclosing instance first, hence
                // getDeclaringClass() and passing this.
                itemViewConstructor = ItemViewHolderSubclass.getConstructor(ItemViewHolderSubclass.getDeclaringClass(), View.class);
                viewHolder = itemViewConstructor.newInstance(this, layout);
            } catch (NoSuchMethodException e) {
                // Reflection failures are only logged; the method then returns null.
                Log.e("Adapter", Log.getStackTraceString(e));
            } catch (IllegalAccessException e) {
                Log.e("Adapter", Log.getStackTraceString(e));
            } catch (InvocationTargetException e) {
                Log.e("Adapter", Log.getStackTraceString(e));
            } catch (InstantiationException e) {
                Log.e("Adapter", Log.getStackTraceString(e));
            }
        }
        return viewHolder;
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an item's id changes whenever it moves.
        return position;
    }

    public List<Listener> getListeners() {
        return listeners;
    }

    public boolean addListener(Listener listener) {
        return listeners.add(listener);
    }

    /**
     * Keeps the given list itself; later addListener calls add to the caller's list.
     */
    public int setListeners(List<Listener> listeners) {
        this.listeners = listeners;
        return this.listeners.size();
    }

    public void clear() {
        items.clear();
        history.clear();
    }

    public Item getItem(int position) {
        return items.get(position);
    }

    public List<Item> getItems() {
        return items;
    }

    /**
     * Appends without recording a milestone. Null is refused. In unique mode duplicates are found
     * with itemsComparator if set, otherwise with equals through contains.
     */
    public boolean addItem(Item item) {
        boolean itemAdded = false;
        if (item == null) {
            itemAdded = false;
        } else if (hasUniqueItems && itemsComparator != null) {
            boolean alreadyExistsInTheItemList = false;
            for (Iterator<Item> iterator = items.iterator(); iterator.hasNext() && !alreadyExistsInTheItemList; ) {
                Item itemInItemsList = iterator.next();
                if (itemsComparator.compareItems(item, itemInItemsList) == 0) {
                    alreadyExistsInTheItemList = true;
                }
            }
            if (!alreadyExistsInTheItemList) {
                itemAdded = items.add(item);
            }
        } else if (hasUniqueItems && !items.contains(item)) {
            itemAdded = items.add(item);
        } else if (!hasUniqueItems) {
            itemAdded = items.add(item);
        }

        return itemAdded;
    }

    public int addItems(List<Item> items) {
        int itemsAddedCount = 0;

        if (items != null) {
            // Unique mode goes item by item, so duplicates inside the argument are dropped too.
            if (hasUniqueItems) {
                for (Item item : items) {
                    boolean itemIsAdded = addItem(item);
                    if (itemIsAdded) {
                        itemsAddedCount++;
                    }
                }
            } else {
                boolean added = this.items.addAll(items);
                if (added) {
                    // Counts the whole argument; for an empty argument addAll returns false and 0
                    // is returned.
                    itemsAddedCount = items.size();
                } else {
                    itemsAddedCount = 0;
                }
            }
        }

        return itemsAddedCount;
    }

    /**
     * position must be between 0 and size inclusive, otherwise add throws
     * IndexOutOfBoundsException. A milestone is recorded only when the item went in.
     */
    public boolean insertItem(Item item, int position) {
        boolean itemInserted = false;
        if (item == null) {
            itemInserted = false;
        } else {
            if (hasUniqueItems && itemsComparator != null) {
                boolean alreadyExistsInTheItemList = false;
                for (Iterator<Item> iterator = items.iterator(); iterator.hasNext() && !alreadyExistsInTheItemList; ) {
                    Item itemInItemsList = iterator.next();
                    if (itemsComparator.compareItems(item, itemInItemsList) == 0) {
                        alreadyExistsInTheItemList = true;
                    }
                }
                if (!alreadyExistsInTheItemList) {
                    items.add(position, item);
                    itemInserted = true;
                }
            } else if (hasUniqueItems && !items.contains(item)) {
                items.add(position, item);
                itemInserted = true;
            } else if (!hasUniqueItems) {
                items.add(position, item);
                itemInserted = true;
            }

            if (itemInserted) {
                Milestone milestone = new Milestone(Milestone.Action.INSERT, position);
                history.add(milestone);
            }
        }

        return itemInserted;
    }

    /**
     * Replaces everything and clears the history, so positions bound earlier are no longer
     * adjusted. Returns the new size in non-unique mode.
     */
    public int setItems(@NonNull List<Item> items) {
        int itemsAddedCount = 0;
        this.items.clear();

        if (hasUniqueItems) {
            for (Item item : items) {
                boolean itemIsAdded = addItem(item);
                if (itemIsAdded) {
                    itemsAddedCount++;
                }
            }
        } else {
            this.items.addAll(items);
            itemsAddedCount = this.items.size();
        }

        history.clear();
        return itemsAddedCount;
    }

    /**
     * Out-of-range positions throw IndexOutOfBoundsException from remove, so this never returns
     * false.
     */
    public boolean removeItem(int position) {
        items.remove(position);
        Milestone milestone = new Milestone(Milestone.Action.REMOVE, position);
        history.add(milestone);
        return true;
    }

    /**
     * Removes only the first equal item and returns its former index, or -1 without recording
     * anything.
     */
    public int removeItem(@NonNull Item item) {
        int position = -1;

        int currentPosition = -1;
        for (Iterator<Item> iterator = items.iterator(); iterator.hasNext() && position < 0; ) {
            currentPosition++;
            if (item.equals(iterator.next())) {
                position = currentPosition;
                iterator.remove();
            }
        }
        if (position >= 0) {
            Milestone milestone = new Milestone(Milestone.Action.REMOVE, position);
            history.add(milestone);
        }
        return position;
    }

    public int removeItem(@NonNull Item item, @NonNull ItemsComparator<Item> comparator) {
        int position = -1;

        int currentPosition = -1;
        for (Iterator<Item> iterator = items.iterator(); iterator.hasNext() && position < 0; ) {
            currentPosition++;
            if (comparator.compareItems(item, iterator.next()) == 0) {
                position = currentPosition;
                iterator.remove();
            }
        }
        if (position >= 0) {
            Milestone milestone = new Milestone(Milestone.Action.REMOVE, position);
            history.add(milestone);
        }
        return position;
    }

    /**
     * Matches items against a key object of any type through the given comparator.
     */
    public int removeItem(@NonNull Object object, @NonNull Comparator<Object, Item> comparator) {
        int position = -1;

        int currentPosition = -1;
        for (Iterator<Item> iterator = items.iterator(); iterator.hasNext() && position < 0; ) {
            currentPosition++;

            if (comparator.compareItems(object, iterator.next()) == 0) {
                position = currentPosition;
                iterator.remove();
            }
        }
        if (position >= 0) {
            Milestone milestone = new Milestone(Milestone.Action.REMOVE, position);
            history.add(milestone);
        }
        return position;
    }

    /**
     * toPosition is an index in the list after the removal. Example: [A,B,C,D] with move(0, 2)
     * gives [B,C,A,D].
     */
    public boolean moveItem(int fromPosition, int toPosition) {
        Item item = items.remove(fromPosition);
        items.add(toPosition, item);
        Milestone milestone = new Milestone(Milestone.Action.MOVE, fromPosition, toPosition);
        history.add(milestone);
        return true;
    }

    /**
     * Moves the first match and returns its former index, or -1 when nothing matches.
     */
    public int moveItem(@NonNull Object object, int toPosition, Comparator<Object, Item> comparator) {
        int position = -1;

        int iteratorPosition = -1;
        for (Iterator<Item> iterator = items.iterator(); iterator.hasNext() && position < 0; ) {
            iteratorPosition++;
            if (comparator.compareItems(object, iterator.next()) == 0) {
                position = iteratorPosition;
            }
        }
        if (position >= 0) {
            boolean itemMoved = moveItem(position, toPosition);
            if (!itemMoved) {
                position = -1;
            }
        }
        return position;
    }

    public int moveItem(@NonNull Item item, int toPosition, ItemsComparator<Item> comparator) {
        int position = getPosition(item, comparator);
        if (position >= 0) {
            boolean itemMoved = moveItem(position, toPosition);
            if (!itemMoved) {
                position = -1;
            }
        }
        return position;
    }

    public int moveItem(@NonNull Item item, int toPosition) {
        int position = getPosition(item);
        if (position >= 0) {
            boolean itemMoved = moveItem(position, toPosition);
            if (!itemMoved) {
                position = -1;
            }
        }
        return position;
    }

    /**
     * If !{@link #hasUniqueItems()} then replaceItem(int, Item) it's not safe because it could be repeated items.
     *
     * @param position
     * @param item
     * @return
     */
    public boolean replaceItem(int position, Item item) {
        // In unique mode the item must already be at this position according to areItemsEqual; if
        // it is absent or found elsewhere, it is refused.
        boolean itemReplaced = false;
        if (hasUniqueItems && alreadyInItems(item) != position) {
            itemReplaced = false;
        } else {
            // Removal comes first so the old copy does not block the uniqueness check in
            // insertItem. The new item then stands where the old one stood, so the pair's REMOVE
            // and INSERT milestones are dropped again and no bound position shifts.
            boolean itemRemoved = removeItem(position);
            boolean itemInserted = insertItem(item, position);
            itemReplaced = itemRemoved && itemInserted;
            if (itemReplaced) {
                history.subList(history.size() - 2, history.size()).clear();
            }
        }
        return itemReplaced;
    }

    /**
     * Finds the item with the given comparator, but replaceItem re-checks uniqueness with the
     * adapter's own comparator or equals.
     */
    public int replaceItem(ItemsComparator<Item> comparator, @NonNull Item item) {
        int position = getPosition(item, comparator);
        if (position >= 0) {
            boolean itemReplaced = replaceItem(position, item);
            if (!itemReplaced) {
                position = -1;
            }
        }
        return position;
    }

    /**
     * Finds the item with areItemsEqual and replaces it in place, returning its position or -1.
     */
    public int updateItem(@NonNull Item item) {
        int position = getPosition(item);
        if (position >= 0) {
            boolean itemReplaced = replaceItem(position, item);
            if (!itemReplaced) {
                position = -1;
            }
        }
        return position;
    }

    public int updateItem(ItemsComparator<Item> comparator, @NonNull Item item) {
        return replaceItem(comparator, item);
    }

    /**
     * Defines if this adapter supports items uniqueness. Note that even if this property is set to be false initially, if this method is called in the middle of items insertion there could already be items that meet the uniqueness. If you want to prevent it initialize your adapter with uniqueness set to true. Note that supporting uniqueness will make add methods to be O(n). And also that it is not able to determine if there are repeated items.
     */
    public boolean setHasUniqueItems(boolean withUniqueItems) {
        hasUniqueItems = withUniqueItems;
        return true;
    }

    /**
     * Defines if this adapter supports items uniqueness. Note that even if this property is set to be false initially, if this method is called in the middle of items insertion there could already be items that meet the uniqueness. If you want to prevent it initialize your adapter with uniqueness set to true. Note that supporting uniqueness will make add methods to be O(n). And also that it is not able to determine if there are repeated items.
     */
    public boolean setHasUniqueItems() {
        return setHasUniqueItems(true);
    }

    /**
     * Defines if this adapter supports items uniqueness. Note that even if this property is set to be false initially, if this method is called in the middle of items insertion there could already be items that meet the uniqueness. If you want to prevent it initialize your adapter with uniqueness set to true. Note that supporting uniqueness will make add methods to be O(n). And also that it is not able to determine if there are repeated items.
     */
    public boolean setHasUniqueItems(ItemsComparator<Item> itemsComparator) {
        // This comparator also drives areItemsEqual and getPosition(Item), even if uniqueness is
        // later turned off.
        this.itemsComparator = itemsComparator;
        return setHasUniqueItems(true);
    }

    /**
     * @return whether this adapter keeps its items unique.
     */
    public boolean hasUniqueItems() {
        return hasUniqueItems;
    }

    public boolean areItemsEqual(Item item1, Item item2) {
        boolean itemsAreEqual;
        if (itemsComparator != null) {
            if (itemsComparator.compareItems(item1, item2) == 0) {
                itemsAreEqual = true;
            } else {
                itemsAreEqual = false;
            }
        } else {
            // Without a comparator, item1 must not be null.
            itemsAreEqual = item1.equals(item2);
        }
        return itemsAreEqual;
    }

    public int getPosition(Item item) {
        int position = -1;
        int i = 0;
        for (Iterator<Item> iterator = items.iterator(); iterator.hasNext() && position < 0; i++) {
            if (areItemsEqual(item, iterator.next())) {
                position = i;
            }
        }
        return position;
    }

    public int getPosition(Item item, ItemsComparator<Item> comparator) {
        int position = -1;
        int i = 0;
        for (Iterator<Item> iterator = items.iterator(); iterator.hasNext() && position < 0; i++) {
            if (comparator.compareItems(item, iterator.next()) == 0) {
                position = i;
            }
        }
        return position;
    }

    /**
     * @return the position of the Item if it's considered to be already in items or -1 if it's not.
     */
    private int alreadyInItems(Item item) {
        return getPosition(item);
    }

    /**
     * Subclasses are built reflectively in onCreateViewHolder with (adapter, View) arguments, so
     * they are declared as inner classes of an adapter class.
     */
    public class ItemViewHolder extends RecyclerView.ViewHolder {
        public View view;

        public ItemViewHolder(View layout) {
            super(layout);
            view = layout;
            // Binds the subclass's ButterKnife-annotated fields to views inside layout.
            ButterKnife.inject(this, layout);
        }
    }

    public interface Listener {
        void onItemSelected(int position);
    }

    /**
     * 0 means a match; every other value counts as no match.
     */
    public interface Comparator<Object, Item> {
        int compareItems(Object object, Item item);
    }

    public interface ItemsComparator<Item> extends Comparator<Item, Item> {
        @Override
        int compareItems(Item item1, Item item2);
    }

    /**
     * One record per positional change, replayed by getActualPosition. For a move, position is set
     * to fromPosition.
     */
    private static class Milestone {
        enum Action {INSERT, REMOVE, MOVE}

        private Action action;
        /**
         * -1 marks fields an action does not use; INSERT and REMOVE leave from and to at -1.
         */
        private int position = -1;
        private int fromPosition = -1;
        private int toPosition = -1;

        public Milestone(Action action, int position) {
            this.action = action;
            this.position = position;
        }

        public Milestone(Action action, int fromPosition, int toPosition) {
            this.action = action;
            this.position = fromPosition;
            this.fromPosition = fromPosition;
            this.toPosition = toPosition;
        }

        public Action getAction() {
            return action;
        }

        public int getPosition() {
            return position;
        }

        public int getFromPosition() {
            return fromPosition;
        }

        public int getToPosition() {
            return toPosition;
        }
    }
}
