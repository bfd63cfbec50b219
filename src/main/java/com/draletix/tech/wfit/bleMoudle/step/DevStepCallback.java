/*
 * Receiver for step results; DevStepUtil.getTotalStepEntity hands each day summary to onTotalStep.
 */
package com.draletix.tech.wfit.bleMoudle.step;

import java.util.List;

public interface DevStepCallback {

    void onTotalStep(DevDayStepBean dayStepEntity);

    void onRealStep(List<DevMinuteStepBean> devStepEntityList);
}
