/* Stand-in for the UC game SDK: base type of event receivers, whose @Subscribe methods get the events. */
package cn.uc.gamesdk.even;

public abstract class SDKEventReceiver {
}
