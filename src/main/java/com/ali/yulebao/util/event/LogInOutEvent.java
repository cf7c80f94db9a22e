package com.ali.yulebao.util.event;

/**
 * Posted on login and logout. Action 1 is a login by the user, 2 a logout, 3 an automatic login.
 */
public class LogInOutEvent {
    private final int action;
    private String userId;
    private String userNick;

    public LogInOutEvent(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
