package com.qq.gdt.action.storage;

/**
 * 行为记录文件的存放位置
 */
public class StorageConfig {
    // 应用私有目录下的文件夹名
    public static final String DIR_NAME = "gdt_action";
}
