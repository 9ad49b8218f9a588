/*
 * Fetches waminars page by page for the list screen and hands the growing list up through the
 * presenter. onStartList and onFinishScroll each request the current page only while the last
 * reported total exceeds the items already asked for. Each response appends its waminars, stores
 * the new total and advances page. The list passed to the presenter is this object's own list, so
 * the index a view reports in onSelectWaminar matches it.
 */
package com.teldavia.wam.ui.main.waminars;

import android.content.Context;
import android.os.Build;

import com.teldavia.wam.R;
import com.teldavia.wam.model.Waminar;
import com.teldavia.wam.networking.WaminarsListApiCall;
import com.teldavia.wam.storage.UserParamsDAO;
import com.teldavia.wam.ui.BasicAPICallListenerImp;
import com.teldavia.wam.ui.BasicWAMInteractorImp;
import com.teldavia.wam.ui.BasicWAMPresenter;
import com.teldavia.wam.utils.AnalyticsHelper;

import java.util.ArrayList;

public class WaminarListInteractorImp extends BasicWAMInteractorImp implements WaminarListInteractor{

    /**
     * Page size; it is also the starting total, so the first request always passes the check.
     */
    private static final int LIMIT = 20;

    private ArrayList<Waminar> waminarList=null;

    private WaminarListPresenter presenter;
    private Context context;
    private AnalyticsHelper analytics;

    private int page=1;
    private int totalWaminars=LIMIT;

    public WaminarListInteractorImp(Context context, WaminarListPresenter presenter){
        this.presenter = presenter;
        this.context=context;
        this.callTag ="WAMINAR_LIST_INTERACTOR_IMP";

        waminarList = new ArrayList<Waminar>();

        analytics=AnalyticsHelper.getInstance(context);
        analytics.sendScreen(context.getResources().getString(R.string.waminars_list_screen));
    }

    /**
     * Start to load the first page of waminars
     */
    @Override
    public void onStartList() {

        presenter.showProgress();

        // Example: at page 1 the check is 20 > 0, so the first page is requested; with a reported
        // total of 45, pages 2 and 3 follow, and page 4 stops since 45 is not above 60.
        if(totalWaminars> ((page-1)*LIMIT)) {
            new WaminarsListApiCall(callTag)
                    .setParams(UserParamsDAO.getInstance(context).getToken(),LIMIT,page,new WaminarListListener(presenter))
                    .call();
        }

    }

    @Override
    public void onSelectWaminar(int index) {
        Waminar waminar=waminarList.get(index);

        // Below KitKat the waminar opens in the browser; from KitKat on, the view loads it in the
        // app.
        if(Build.VERSION.SDK_INT<Build.VERSION_CODES.KITKAT)
            presenter.goToWaminarInBrowser(waminar);
       else
            presenter.onWaminarSelected(waminar);

    }

    /**
     * Start to load more waminars
     */
    @Override
    public void onFinishScroll() {
        // As in onStartList, requests only while items remain: at page 2 when the total is above 20.
        if(totalWaminars> ((page-1)*LIMIT)){
            presenter.showProgress();
            new WaminarsListApiCall(callTag)
                    .setParams(UserParamsDAO.getInstance(context).getToken(),LIMIT,page,new WaminarListListener(presenter))
                    .call();
        }
    }

    /**
     * Say to the view that the back has to be done
     */
    @Override
    public void pressHomeButton() {
        presenter.onBack();
    }


    @Override
    public BasicWAMPresenter getPresenter() {
        return presenter;
    }

    private class WaminarListListener extends BasicAPICallListenerImp implements com.teldavia.wam.networking.WaminarsListApiCall.OnFinishListWaminarsCall {

        public WaminarListListener(BasicWAMPresenter presenter) {
            super(presenter);
        }

        @Override
        public void onFinishListWaminarsCall(int total, ArrayList<Waminar> waminars) {
            // Appends rather than replaces, so the list holds every page loaded so far.
            WaminarListInteractorImp.this.waminarList.addAll(waminars);

            WaminarListInteractorImp.this.presenter.hideProgress();
            WaminarListInteractorImp.this.presenter.setWaminars(WaminarListInteractorImp.this.waminarList);
            // page advances only here, after a response arrives, so a call that never reports back
            // leaves the same page to be requested next time.
            WaminarListInteractorImp.this.totalWaminars=total;
            WaminarListInteractorImp.this.page++;
        }
    }
}
