package com.tallator.view.activity;

/**
 * Activity hosting the presentation viewer fragment and its ads; the viewer screen is the same as
 * WordActivity2's.
 */
public class PPTActivity2 extends WordActivity2 {
}
