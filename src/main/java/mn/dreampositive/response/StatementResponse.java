/*
 * Holds statement rows and splits them by type: rows typed Transfer, rows typed Withdraw, and all
 * other rows, each match ignoring case. newModel appends a locally built row. Each getter builds a
 * fresh list on every call and leaves the stored list untouched.
 */
package mn.dreampositive.response;

import java.util.ArrayList;
import java.util.List;

public class StatementResponse extends BaseResponse {
  public List<StatementModel> transaction = new ArrayList<>();

  public void newModel(double amount, String name, String remark, String photoUrl){
    StatementModel sm = new StatementModel();
    // String concatenation turns the double into text, e.g. 1500 becomes "1500.0", which getAmount
    // can parse back.
    sm.amount = ""+amount;
    sm.partner = name;
    sm.remark = remark;
    sm.photoUrl = photoUrl;
    // No type given: the row falls in getBank.
    sm.type = "";
    transaction.add(sm);
  }

  public List<StatementModel> getTransaction(){
    List<StatementModel> list = new ArrayList<>();
    for(StatementModel item : transaction){
      // Each row needs a non-null type, because equalsIgnoreCase is called on it.
      if(item.type.equalsIgnoreCase("Transfer")){
        list.add(item);
      }
    }

    return list;
  }

  public List<StatementModel> getHistory(){
    List<StatementModel> list = new ArrayList<>();
    for(StatementModel item : transaction){
      if(item.type.equalsIgnoreCase("Withdraw")){
        list.add(item);
      }
    }
    return list;
  }

  public List<StatementModel> getBank(){
    List<StatementModel> list = new ArrayList<>();
    for(StatementModel item : transaction){
      // A type must match a whole word to be excluded, so a row typed "Transfer Outcome" lands in
      // this list and not in getTransaction.
      if(!item.type.equalsIgnoreCase("Transfer") && !item.type.equalsIgnoreCase("Withdraw")){
        list.add(item);
      }
    }
    return list;
  }

  public class StatementModel {
    public String partner;
    public String amount;
    public String remark;
    public String photoUrl;
    public String timestamp;
    public String type;
    public String receiver_name;
    public String receiver_tel;
    public String receiver_image;
    public String sender_name;
    public String sender_tel;
    public String sender_image;
    public long balance;

    public String getTel(){
      // Sender fields win whenever they are non-null, and receiver fields are the fallback. A row
      // that has both returns the sender's value.
      return sender_tel != null ? sender_tel : receiver_tel;
    }

    public String getName(){
      return sender_name != null ? sender_name : receiver_name;
    }
    public String getImage(){
      return sender_image != null ? sender_image : receiver_image;
    }

    public double getAmount(){
      double am = Double.parseDouble(amount);
      // Only the exact type "Transfer Outcome" is negated, so amount "2500" gives -2500.0. A null
      // or non-numeric amount makes parseDouble throw.
      if(type.equalsIgnoreCase("Transfer Outcome")) am = (-1 * am);
      return am;
    }
  }
}
