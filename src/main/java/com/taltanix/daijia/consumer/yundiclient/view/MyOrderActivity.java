/*
 * Lists the rental orders of the user whose phone and id are stored in preferences. onCreate
 * attaches a string adapter to the order list and calls onRefresh. onRefresh shows the loading
 * dialog and requests one page from the order model. A result hides the dialog and rebuilds the
 * lines, and an error hides it and shows a connection message.
 */
package com.taltanix.daijia.consumer.yundiclient.view;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.taltanix.daijia.consumer.yundiclient.R;
import com.taltanix.daijia.consumer.yundiclient.http.Page;
import com.taltanix.daijia.consumer.yundiclient.zuche.entry.RentOrder;
import com.taltanix.daijia.consumer.yundiclient.zuche.model.OrderMangeModel;

import rx.Subscriber;

/**
 * The signed-in user's rental orders, one line each.
 */
public class MyOrderActivity extends BaseActivity {
    private final OrderMangeModel model = new OrderMangeModel();
    private ArrayAdapter<String> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_order);
        adapter = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1);
        ((ListView) findViewById(R.id.order_list)).setAdapter(adapter);
        onRefresh();
    }

    public void onRefresh() {
        SharedPreferences sp = getMyPreferences();
        showLoading(this);
        // Missing preferences fall back to an empty phone and user id 0; this call asks for page 1
        // with 10 rows only.
        model.getOrders(sp.getString("phone", ""), sp.getLong("userId", 0), 1, 10).subscribe(new Subscriber<Page<RentOrder>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                hideLoading(MyOrderActivity.this);
                showMessage(MyOrderActivity.this, getString(R.string.conn_error));
            }

            @Override
            public void onNext(Page<RentOrder> page) {
                hideLoading(MyOrderActivity.this);
                // Clearing first keeps a repeated refresh from duplicating lines.
                adapter.clear();
                for (RentOrder order : page.rows) {
                    // Fields are joined by two spaces with a yuan sign before the fee, e.g. id 7,
                    // vehicle Sedan, shop North and fee 120.0 give '7  Sedan  North  ¥120.0'.
                    adapter.add(order.id + "  " + order.vehicle + "  " + order.shopName + "  ¥" + order.totalFee);
                }
            }
        });
    }
}
