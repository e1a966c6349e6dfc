package cn.belrador.genericframework.basic;

/**
 * A controller of a module: its class name and the messages it takes.
 */
public class ControllerData {
    public String id;
    public String[] messages;

    public ControllerData() {
    }
}
