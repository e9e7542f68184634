/*
 * A Serializable holder of a logged-in user's session and profile fields. The JSON key need_info
 * maps to needInfo through Gson's SerializedName, and the other fields use their own names.
 */
package app.purchase.store.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class UserLogin implements Serializable {

    public String session;

    public String uid;

    public String head;

    public String name;

    public int free;

    public int gold;

    @SerializedName("need_info")
    public int needInfo = 0;

    public int needPhone;

    public int gender;

    public int accept_talk;

    public int accept_voice;

    @Override
    public String toString() {
        // Leaves out session, gold, needInfo and accept_voice.
        return "Login{" +
                "uid='" + uid + '\'' +
                ", name='" + name + '\'' +
                ", head='" + head + '\'' +
                ", free=" + free +
                ", needPhone=" + needPhone +
                ", gender=" + gender +
                ", accept_talk=" + accept_talk +
                '}';
    }
}
