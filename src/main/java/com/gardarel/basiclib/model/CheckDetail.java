package com.gardarel.basiclib.model;

import java.io.Serializable;

/**
 * 盘点明细
 */
public class CheckDetail implements Serializable {
}
