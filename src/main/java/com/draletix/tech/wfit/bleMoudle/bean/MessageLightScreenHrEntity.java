/*
 * Bundles several settings in one serializable value: which incoming notifications are switched on
 * per source, a screen-wake flag, and a periodic heart-rate measurement with its interval. Every
 * flag starts false and the interval starts at 30, so a new instance has every notification flag
 * off and periodic measuring off. The setters store values without checks, and no method touches
 * more than one field, so turning on a group of sources takes one call per flag. With no
 * serialVersionUID declared, changing the field set alters the derived one and stops older
 * serialized instances from loading.
 */
package com.draletix.tech.wfit.bleMoudle.bean;

import java.io.Serializable;

public class MessageLightScreenHrEntity implements Serializable {

    ///////////////////////////common/////////////////////////////
    private boolean boolEnableCall = false;
    private boolean boolEnableMessage = false;
    /**
     * The getter and setter keep this field's spelling, so callers must use the name exactly as
     * written.
     */
    private boolean boolEnableWecaht = false;
    private boolean boolEnableQQ = false;
    private boolean boolEnableFacebook = false;
    private boolean boolEnableTwitter = false;
    private boolean boolEnableWhatsApp = false;
    private boolean boolEnableLinkedin = false;

    //////////////////////////other///////////////////////////////
    private boolean boolEnableSkype = false;
    private boolean boolEnableLine = false;
    private boolean boolEnableKaKaoTalk = false;
    private boolean boolEnableViber = false;
    private boolean boolEnableInstagram = false;
    private boolean boolEnableMessenger = false;
    /**
     * This flag is stored like the fourteen flags above, and nothing in this class links it to
     * them.
     */
    private boolean boolEnableOther = false;

    /**
     * The banner comments split the fifteen app flags above into two groups that are stored and
     * accessed the same way. This flag stands apart from them and also starts false.
     */
    private boolean boolEnableLightScreen = false;

    /**
     * The cycle flag and the interval below are separate fields. The interval keeps its value, 30
     * by default, even while the flag is false, so switching the flag back on restores the last
     * interval set.
     */
    private boolean boolHrMeasureCycle = false;
    /**
     * The setter accepts any int, so zero or a negative interval is stored as given.
     */
    private int intHrMeasureDuration = 30;//测量间隔

    public boolean isBoolEnableCall() {
        return boolEnableCall;
    }

    public void setBoolEnableCall(boolean boolEnableCall) {
        this.boolEnableCall = boolEnableCall;
    }

    public boolean isBoolEnableMessage() {
        return boolEnableMessage;
    }

    public void setBoolEnableMessage(boolean boolEnableMessage) {
        this.boolEnableMessage = boolEnableMessage;
    }

    public boolean isBoolEnableWecaht() {
        return boolEnableWecaht;
    }

    public void setBoolEnableWecaht(boolean boolEnableWecaht) {
        this.boolEnableWecaht = boolEnableWecaht;
    }

    public boolean isBoolEnableQQ() {
        return boolEnableQQ;
    }

    public void setBoolEnableQQ(boolean boolEnableQQ) {
        this.boolEnableQQ = boolEnableQQ;
    }

    public boolean isBoolEnableFacebook() {
        return boolEnableFacebook;
    }

    public void setBoolEnableFacebook(boolean boolEnableFacebook) {
        this.boolEnableFacebook = boolEnableFacebook;
    }

    public boolean isBoolEnableTwitter() {
        return boolEnableTwitter;
    }

    public void setBoolEnableTwitter(boolean boolEnableTwitter) {
        this.boolEnableTwitter = boolEnableTwitter;
    }

    public boolean isBoolEnableWhatsApp() {
        return boolEnableWhatsApp;
    }

    public void setBoolEnableWhatsApp(boolean boolEnableWhatsApp) {
        this.boolEnableWhatsApp = boolEnableWhatsApp;
    }

    public boolean isBoolEnableLinkedin() {
        return boolEnableLinkedin;
    }

    public void setBoolEnableLinkedin(boolean boolEnableLinkedin) {
        this.boolEnableLinkedin = boolEnableLinkedin;
    }

    /**
     * This accessor pair sits among the common flags, but toString prints these two fields last,
     * following declaration order.
     */
    public boolean isBoolHrMeasureCycle() {
        return boolHrMeasureCycle;
    }

    public void setBoolHrMeasureCycle(boolean boolHrMeasureCycle) {
        this.boolHrMeasureCycle = boolHrMeasureCycle;
    }

    public int getIntHrMeasureDuration() {
        return intHrMeasureDuration;
    }

    public void setIntHrMeasureDuration(int intHrMeasureDuration) {
        this.intHrMeasureDuration = intHrMeasureDuration;
    }

    public boolean isBoolEnableSkype() {
        return boolEnableSkype;
    }

    public void setBoolEnableSkype(boolean boolEnableSkype) {
        this.boolEnableSkype = boolEnableSkype;
    }

    public boolean isBoolEnableLine() {
        return boolEnableLine;
    }

    public void setBoolEnableLine(boolean boolEnableLine) {
        this.boolEnableLine = boolEnableLine;
    }

    public boolean isBoolEnableKaKaoTalk() {
        return boolEnableKaKaoTalk;
    }

    public void setBoolEnableKaKaoTalk(boolean boolEnableKaKaoTalk) {
        this.boolEnableKaKaoTalk = boolEnableKaKaoTalk;
    }

    public boolean isBoolEnableViber() {
        return boolEnableViber;
    }

    public void setBoolEnableViber(boolean boolEnableViber) {
        this.boolEnableViber = boolEnableViber;
    }

    public boolean isBoolEnableInstagram() {
        return boolEnableInstagram;
    }

    public void setBoolEnableInstagram(boolean boolEnableInstagram) {
        this.boolEnableInstagram = boolEnableInstagram;
    }

    public boolean isBoolEnableMessenger() {
        return boolEnableMessenger;
    }

    public void setBoolEnableMessenger(boolean boolEnableMessenger) {
        this.boolEnableMessenger = boolEnableMessenger;
    }

    public boolean isBoolEnableOther() {
        return boolEnableOther;
    }

    public void setBoolEnableOther(boolean boolEnableOther) {
        this.boolEnableOther = boolEnableOther;
    }

    public boolean isBoolEnableLightScreen() {
        return boolEnableLightScreen;
    }

    public void setBoolEnableLightScreen(boolean boolEnableLightScreen) {
        this.boolEnableLightScreen = boolEnableLightScreen;
    }

    @Override
    public String toString() {
        // Prints all eighteen fields in declaration order, reading them directly rather than
        // through the getters.
        return "MessageLightScreenHrEntity{" +
                "boolEnableCall=" + boolEnableCall +
                ", boolEnableMessage=" + boolEnableMessage +
                ", boolEnableWecaht=" + boolEnableWecaht +
                ", boolEnableQQ=" + boolEnableQQ +
                ", boolEnableFacebook=" + boolEnableFacebook +
                ", boolEnableTwitter=" + boolEnableTwitter +
                ", boolEnableWhatsApp=" + boolEnableWhatsApp +
                ", boolEnableLinkedin=" + boolEnableLinkedin +
                ", boolEnableSkype=" + boolEnableSkype +
                ", boolEnableLine=" + boolEnableLine +
                ", boolEnableKaKaoTalk=" + boolEnableKaKaoTalk +
                ", boolEnableViber=" + boolEnableViber +
                ", boolEnableInstagram=" + boolEnableInstagram +
                ", boolEnableMessenger=" + boolEnableMessenger +
                ", boolEnableOther=" + boolEnableOther +
                ", boolEnableLightScreen=" + boolEnableLightScreen +
                ", boolHrMeasureCycle=" + boolHrMeasureCycle +
                ", intHrMeasureDuration=" + intHrMeasureDuration +
                '}';
    }
}
