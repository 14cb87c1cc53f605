/*
 * Holds a favoriteId with a response code and message. The fields are declared after their
 * accessors, and the id starts with a lower-case letter, unlike FavoriteId in the list models.
 */
package com.quaranor.jobswork.Model;

public class FavoriteResultModel {

  public int getFavoriteId() {
    return favoriteId;
  }

  public void setFavoriteId(int favoriteId) {
    this.favoriteId = favoriteId;
  }

  public int getResponse_id() {
    return response_id;
  }

  public void setResponse_id(int response_id) {
    this.response_id = response_id;
  }

  public String getResponse_msg() {
    return response_msg;
  }

  public void setResponse_msg(String response_msg) {
    this.response_msg = response_msg;
  }

  private int favoriteId;
  private int response_id;
  private String response_msg;
}
