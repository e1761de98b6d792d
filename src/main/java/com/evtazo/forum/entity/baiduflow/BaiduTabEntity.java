/*
 * name becomes the page title in BaiduInfoFlowTabAdapter. The constructor sets both fields.
 */
package com.evtazo.forum.entity.baiduflow;

/**
 * One tab of the info-flow screen: the source type it lists and the tab's name.
 */
public class BaiduTabEntity {
    public int source_type;
    public String name;

    public BaiduTabEntity(int source_type, String name) {
        this.source_type = source_type;
        this.name = name;
    }
}
