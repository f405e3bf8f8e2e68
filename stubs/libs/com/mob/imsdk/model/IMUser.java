// Stand-in for MobIM's com.mob.imsdk.model.IMUser (closed SDK, not served): a chat user (id,
// nickname, avatar URL) kept by the MobIM stand-in.
package com.mob.imsdk.model;

import java.io.Serializable;

public class IMUser implements Serializable {
    private String id;
    private String nickname;
    private String avatar;

    public IMUser() {
    }

    public IMUser(String id, String nickname, String avatar) {
        this.id = id;
        this.nickname = nickname;
        this.avatar = avatar;
    }

    public String getId() { return id; }

    public void setId(String id) { this.id = id; }

    /** The nickname, or the id when none was given. */
    public String getNickname() { return nickname == null || nickname.isEmpty() ? id : nickname; }

    public void setNickname(String nickname) { this.nickname = nickname; }

    public String getAvatar() { return avatar; }

    public void setAvatar(String avatar) { this.avatar = avatar; }

    @Override
    public String toString() { return "IMUser{" + id + ", " + nickname + "}"; }
}
