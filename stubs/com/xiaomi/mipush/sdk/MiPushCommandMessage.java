// Stand-in for the Xiaomi push SDK: a command result (its arguments, e.g. the register id).
package com.xiaomi.mipush.sdk;

import java.util.ArrayList;
import java.util.List;

public class MiPushCommandMessage {

    private final List<String> commandArguments = new ArrayList<>();

    public List<String> getCommandArguments() {
        return commandArguments;
    }
}
