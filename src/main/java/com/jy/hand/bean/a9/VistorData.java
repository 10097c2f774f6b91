package com.jy.hand.bean.a9;

/**
 * The visitors list (user/look_show): the same shape as LikeMe's reply.
 */
public class VistorData extends LikeMe {
}
