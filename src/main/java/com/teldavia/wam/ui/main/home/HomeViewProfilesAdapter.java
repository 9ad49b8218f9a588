package com.teldavia.wam.ui.main.home;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.InjectView;

import com.teldavia.wam.R;
import com.teldavia.wam.model.User;
import com.teldavia.wam.ui.BasicViewAdapter;
import com.teldavia.wam.ui.UsersListAdapter;

import java.util.List;

/**
 * Adaptador para mostar una lista de perfiles en un List<LinearLayout>
 */
public class HomeViewProfilesAdapter extends UsersListAdapter {

    /**
     * Stays null until setLinearLayout is called, so notifyChanges before that throws a
     * NullPointerException.
     */
    private LinearLayoutManager layoutManager;

    public HomeViewProfilesAdapter(List<User> items, Context context, BasicViewAdapter.Listener listener){
        super(context, listener);
        addItems(items);
    }

    /**
     * Una vez se crea el adaptador , se debe de setear el linearlayout en el que se van a poner las filas
     */
    public void setLinearLayout(LinearLayout layout){
        // Each call replaces the manager and looks up the three rows again inside the given
        // layout.
        layoutManager = new LinearLayoutManager(layout);
    }

    /**
     * Notifica de un cambio en el Adaptador , para que vuelva a muestrar todos los elementos de la lista
     */
    public void notifyChanges(){
        layoutManager.notifyChanges();
    }

    /**
     * Shows at most six items, two per row, across three fixed rows. No views are recycled; every
     * refresh builds new ones.
     */
    public class LinearLayoutManager {

        @InjectView(R.id.home_recommended_profiles_row_0) LinearLayout row0;
        @InjectView(R.id.home_recommended_profiles_row_1) LinearLayout row1;
        @InjectView(R.id.home_recommended_profiles_row_2) LinearLayout row2;

        LinearLayout layout;

        public LinearLayoutManager(LinearLayout layout) {
            this.layout = layout;
            ButterKnife.inject(this, layout);
        }

        /**
         * Notifica de un cambio en el Adaptador , para que vuelva a muestrar todos los elementos de la lista
         * Notar que se tira todos los items y a partir de 0
         */
        public void notifyChanges(){

            //Tiramos todos los items primero
            row0.removeAllViews();
            // All rows are emptied first so that repeated calls do not pile up duplicate views.
            row1.removeAllViews();
            row2.removeAllViews();

            /*
            Aqui se setean los elementos a mostar , basicamente máximo 6 elementos
             */
            for (int i = 0; i < getItemCount() && i < 6; i++) {

                // The outer layout is passed only as the parent for inflation; the view is then
                // added to a row. The view type is always 0.
                RecyclerView.ViewHolder v = onCreateViewHolder(layout, 0);
                onBindViewHolder(v, i);
                //Para colocar el view en al linear layout setear los LayoutParams.MATCH_PARENT con el peso correspondiente
                android.widget.LinearLayout.LayoutParams lp = new android.widget.LinearLayout.LayoutParams(
                        android.widget.LinearLayout.LayoutParams.WRAP_CONTENT,
                        android.widget.LinearLayout.LayoutParams.MATCH_PARENT, 1);
                // Both views in a row have weight 1, so they split the row's leftover space
                // equally.
                v.itemView.setLayoutParams(lp);

                // Items 0-1 go to row0, 2-3 to row1 and 4-5 to row2. With five items, row2 holds a
                // single view.
                if(i<2){
                    row0.addView(v.itemView);
                } else if(i<4){
                    row1.addView(v.itemView);
                } else if (i<6){
                    row2.addView(v.itemView);
                }
            }

            layout.invalidate();
        }

    }


}
