// Stand-in for com.huawei.hmf.tasks.OnSuccessListener (HMS Core base).
package com.huawei.hmf.tasks;

public interface OnSuccessListener<TResult> {
    void onSuccess(TResult result);
}
