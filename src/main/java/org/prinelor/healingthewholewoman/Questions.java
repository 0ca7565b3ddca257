/*
 * Plain holder of a question name, its answer text and an acknoledment flag.
 */
package org.prinelor.healingthewholewoman;

class Questions{
    String QuestionName;
    String Answers;
    boolean acknoledment;
}
