// Stand-in for the Xiaomi push SDK: a command result (the command, e.g. "register", and its arguments, e.g. the register id).
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage implements Serializable {

    private String command;
    private final ArrayList<String> commandArguments = new ArrayList<>();

    public String getCommand() {
        return command;
    }

    public void setCommand(String command) {
        this.command = command;
    }

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
