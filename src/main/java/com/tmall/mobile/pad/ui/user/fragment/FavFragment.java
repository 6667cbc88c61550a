/*
 * Abstract paged list of favorites that loads only for a logged-in user. onResume calls reload,
 * which resets paging to page 1 with 10 per page, clears the adapter and asks for the first page;
 * later pages come from the list's onLoadMore. Subclasses supply the adapter and extend
 * loadNextPage to choose the request and send it. Each success appends items and updates the
 * has-more flag from the reply total. Errors stop the loading indicator and show a toast. A
 * failed, canceled or logged-out login clears the list and cancels the request.
 */
package com.tmall.mobile.pad.ui.user.fragment;

import android.app.Activity;
import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.tmall.mobile.pad.R;
import com.tmall.mobile.pad.common.datatype.PagingParam;
import com.tmall.mobile.pad.common.login.TMLoginProxy;
import com.tmall.mobile.pad.ui.mytmall.biz.FavBiz;
import com.tmall.mobile.pad.ui.user.data.FavInfo;
import com.tmall.mobile.pad.widget.PagingHListView;

import cyvolor.com.taobao.client.favorite.manage.ComTaobaoClientFavoriteManageResponseData;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.ItemListAdapter;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;

public abstract class FavFragment extends Fragment implements IRemoteBaseListener, TMLoginProxy.TMLoginListener, PagingHListView.Pageable {
    protected PagingHListView listView;
    protected TextView emptyView;
    protected ItemListAdapter<FavInfo> adapter;

    /**
     * Created in onActivityCreated with this fragment as its listener, so onPause and onDetach
     * rely on that having run.
     */
    protected FavBiz biz;
    private PagingParam pagingParam;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_fav, container, false);
        listView = (PagingHListView) view.findViewById(android.R.id.list);
        emptyView = (TextView) view.findViewById(R.id.empty_view);
        listView.setEmptyView(emptyView);
        return view;
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        TMLoginProxy.registerListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (TMLoginProxy.isSessionValid()) {
            reload();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Asks the biz to cancel the in-flight page; onResume reloads from page 1 anyway.
        biz.cancel();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        adapter.clear();
        biz.cancel();
        TMLoginProxy.unregisterListener(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        listView.setPageableListener(this);
        adapter = createAdapter();
        listView.setAdapter(adapter);
        biz = new FavBiz(this);
    }

    @Override
    public void onLoadMore() {
        loadNextPage();
    }

    @Override
    public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
        // System errors get the same handling as business errors.
        onError(i, mtopResponse, o);
    }

    @Override
    public void onError(int i, MtopResponse mtopResponse, Object o) {
        listView.setIsLoading(false);
        // Items already loaded stay in the adapter; only the loading state is reset.
        Toast.makeText(getActivity(), R.string.network_error, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        ComTaobaoClientFavoriteManageResponseData data = (ComTaobaoClientFavoriteManageResponseData) baseOutDo.getData();
        // totalResults is text; Integer.valueOf throws NumberFormatException if it is not a valid
        // integer.
        pagingParam.total = Integer.valueOf(data.totalResults);
        // moreLoaded advances the paging state before hasMore is read, so the flag reflects the
        // page just added.
        pagingParam.moreLoaded();
        listView.setHasMore(pagingParam.hasMore());
        listView.setIsLoading(false);
        adapter.addAll(data.itemArray);
    }

    /**
     * Nothing reloads here; the list fills again on the next onResume.
     */
    @Override
    public void onSucceed() {
    }

    @Override
    public void onFailed() {
        clearAndCancel();
    }

    @Override
    public void onCanceled() {
        clearAndCancel();
    }

    @Override
    public void onLogout() {
        clearAndCancel();
    }

    @Override
    public void onCookieRefreshed() {
    }

    private void reload() {
        pagingParam = new PagingParam();
        pagingParam.page = 1;
        pagingParam.pageSize = 10;
        adapter.clear();
        listView.setIsLoading(true);
        loadNextPage();
    }

    private void clearAndCancel() {
        adapter.clear();
        biz.cancel();
    }

    protected void loadNextPage() {
        biz.add(pagingParam);
    }

    protected abstract ItemListAdapter<FavInfo> createAdapter();
}
