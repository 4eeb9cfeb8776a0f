/*
 * API error that GsonResponseBodyConverter throws for code -13, carrying the server's error text.
 */
package com.peldenix.tool.module.internet.Exception;

public class ShouldDoEvaluationFirst extends XueBanAPIException {

    public ShouldDoEvaluationFirst(){
        super();
    }

    public ShouldDoEvaluationFirst(String message){
        super(message);
    }
}
