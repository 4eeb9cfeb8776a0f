/*
 * Holds no fields or methods; ScorePresenter only creates an instance.
 */
package com.peldenix.tool.activity.Score;

public class ScoreModel {
}
