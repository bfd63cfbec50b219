/*
 * Static helpers that turn a step count into metres and metres into calories; the metres returned
 * by getDistanceByStep can be passed as the distance to getCalorieByDistance.
 */
package com.draletix.tech.wfit.activity.home.health.step;

/**
 * 计步辅助工具
 */

public class StepUtils {

    //运动类型

    //走路
    public static final int SPORT_TYPE_WALK = 1;
    //跑步
    public static final int SPORT_TYPE_RUN = 2;
    //骑行
    public static final int SPORT_TYPE_BICYCLE = 3;

    //通过步数计算行走距离m
    public static float getDistanceByStep(int steps, int height) {
        float rate = 0.7f;
        //如果拿不到身高就直接用0.7系数计算了
        if (height > 0) {
            float height_f = height / 100f;
            // Stride is 0.45 of the height in metres, so height 170 gives 0.765 m per step and
            // 1000 steps give 765 m. Zero or negative height keeps the 0.7 m stride.
            rate = height_f * 0.45f;
        }
        return steps * rate;
    }

    /**
     * 通过距离计算卡路里
     *
     * @param distance  距离 m
     * @param weight    体重 kg
     * @param sportType 运动类型，未知类型按走路计算
     * @return 卡路里
     */
    public static float getCalorieByDistance(float distance, int weight, int sportType) {
        float walkFactor = 0.8214F;//行走卡路里系数
        float runFactor = 1.036F;//跑步卡路里系数
        float bicycleFactor = 0.6142F;//骑行卡路里系数
        float factor = walkFactor;
        // A sportType with no case leaves factor at walkFactor.
        switch (sportType) {
            case SPORT_TYPE_WALK:
                factor = walkFactor;
                break;
            case SPORT_TYPE_RUN:
                factor = runFactor;
                break;
            case SPORT_TYPE_BICYCLE:
                factor = bicycleFactor;
                break;
        }
        // Metres are divided by 1000 to get kilometres, so 765 m at 60 kg walking gives 0.765 × 60
        // × 0.8214 ≈ 37.7.
        return (distance / 1000) * weight * factor;//计算卡路里
    }
}
