/*
 * Holds no state or behaviour; the presenter creates one and keeps it in its model field.
 */
package com.peldenix.tool.activity.ExamArrangement;

public class ExamArrangeModel {}
