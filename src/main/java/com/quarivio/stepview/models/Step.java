/*
 * Mutable model of one step: a name, a state that defaults to NOT_COMPLETED, an optional subtitle
 * and a count held as text. All four can be changed through setters.
 */
package com.quarivio.stepview.models;

import androidx.annotation.NonNull;

public class Step {

  public enum State {
    CURRENT,
    NOT_COMPLETED,
    COMPLETED,
    EMPTY
  }

  private String name;
  private State state;
  private String subTitle;

  /**
   * Kept as a String, so getCount returns exactly the text stored, which may be null.
   */
  private String count;

  /**
   * Delegates to the full constructor with NOT_COMPLETED as the state.
   */
  public Step(@NonNull String name, String subTitle, String count) {
    this(name, State.NOT_COMPLETED, subTitle, count);
  }

  public Step(
      @NonNull String name, @NonNull State state, @NonNull String subTitle, String count) {
    this.name = name;
    this.state = state;
    this.subTitle = subTitle;
    this.count = count;
  }

  public String getCount() {
    return count;
  }

  public void setCount(String count) {
    this.count = count;
  }

  @NonNull
  public String getName() {
    return name;
  }

  public void setName(@NonNull String name) {
    this.name = name;
  }

  @NonNull
  public State getState() {
    return state;
  }

  public void setState(@NonNull State state) {
    this.state = state;
  }

  public String getSubTitle() {
    return subTitle;
  }

  public void setSubTitle(String subTitle) {
    this.subTitle = subTitle;
  }

}
