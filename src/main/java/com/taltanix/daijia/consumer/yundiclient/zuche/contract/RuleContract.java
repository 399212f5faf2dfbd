/*
 * Model yielding a list of Rule items from a call that takes no arguments.
 */
package com.taltanix.daijia.consumer.yundiclient.zuche.contract;

import com.taltanix.daijia.consumer.yundiclient.zuche.entry.Rule;
import java.util.List;
import rx.Observable;

public interface RuleContract {
    interface RuleModel {
        Observable<List<Rule>> queryRules();
    }
}
