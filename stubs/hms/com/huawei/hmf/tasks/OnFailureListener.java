// Stand-in for com.huawei.hmf.tasks.OnFailureListener (HMS Core base).
package com.huawei.hmf.tasks;

public interface OnFailureListener {
    void onFailure(Exception e);
}
