/*
 * Evaluation of one dictation submission, addressed by id, with an AI flag, an int grade, text, a
 * voice value with its int duration, and a recommend flag. EvaluateRequestBean collects these in
 * its evaluate_data list. The grade is an int here but a String in DictationBean, so filling one
 * from the other needs a conversion.
 */
package com.mimeria.teacher.entity.model;

public class DictationEvaluateBean {

    private int id;
    /**
     * An int flag, not a boolean; no range check here.
     */
    private int is_ai_evaluate;
    private int evaluate_grade;
    private String evaluate_text;
    private String evaluate_voice;
    private int is_recommend;
    /**
     * Kept apart from evaluate_voice; nothing here keeps the duration consistent with the voice
     * value.
     */
    private int evaluate_voice_duration;

    public int getIs_ai_evaluate() {
        return is_ai_evaluate;
    }

    public void setIs_ai_evaluate(int is_ai_evaluate) {
        this.is_ai_evaluate = is_ai_evaluate;
    }

    public void setEvaluate_voice_duration(int evaluate_voice_duration) {
        this.evaluate_voice_duration = evaluate_voice_duration;
    }

    public int getEvaluate_voice_duration() {
        return evaluate_voice_duration;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getEvaluate_grade() {
        return evaluate_grade;
    }

    public void setEvaluate_grade(int evaluate_grade) {
        this.evaluate_grade = evaluate_grade;
    }

    public String getEvaluate_text() {
        return evaluate_text;
    }

    public void setEvaluate_text(String evaluate_text) {
        this.evaluate_text = evaluate_text;
    }

    public String getEvaluate_voice() {
        return evaluate_voice;
    }

    public void setEvaluate_voice(String evaluate_voice) {
        this.evaluate_voice = evaluate_voice;
    }

    public int getIs_recommend() {
        return is_recommend;
    }

    public void setIs_recommend(int is_recommend) {
        this.is_recommend = is_recommend;
    }
}
