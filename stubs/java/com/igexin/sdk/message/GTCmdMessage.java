// Stand-in for the Getui push SDK's GTCmdMessage (com.igexin.sdk.message, not served here): a command result; the app
// reads nothing from it.
package com.igexin.sdk.message;

public class GTCmdMessage {
}
