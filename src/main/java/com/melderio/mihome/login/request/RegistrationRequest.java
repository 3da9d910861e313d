/*
 * Registration request with flag 0x006b. Its body is account, password, an int register type fixed
 * at 2, then captcha.
 */
package com.melderio.mihome.login.request;

import com.melderio.mihome.nio.BaseMessage;
import com.melderio.mihome.nio.PacketBuffer;

public class RegistrationRequest extends BaseMessage {

    private String account;
    private String password;
    private String captcha;
    private int registerType = 2;

    public RegistrationRequest() {
        super();
        setFlag(0x006b);
    }

    @Override
    public void writeBody(PacketBuffer packet) {
        super.writeBody(packet);
        packet.writeString(account);
        // The password arrives already encoded and trimmed from LoginManager.sendRegistration, and
        // the type sits between password and captcha in the body.
        packet.writeString(password);
        packet.writeInt(registerType);
        packet.writeString(captcha);
    }

    public void setCaptcha(String captcha) {
        this.captcha = captcha;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
