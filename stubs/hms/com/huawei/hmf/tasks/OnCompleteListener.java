// Stand-in for com.huawei.hmf.tasks.OnCompleteListener (HMS Core base).
package com.huawei.hmf.tasks;

public interface OnCompleteListener<TResult> {
    void onComplete(Task<TResult> task);
}
