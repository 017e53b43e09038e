/*
 * Keeps a TextField's text parseable by Double.valueOf: focusGained saves the text, and on
 * focusLost text that fails to parse is replaced by that saved copy.
 */
package lc1;

import java.awt.TextField;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Al perder el foco, un campo cuyo texto no es un número recupera el texto que tenía al ganarlo.
 */
public class ValidaDouble extends FocusAdapter {
  String anterior;

  public void focusGained(FocusEvent e) {
    anterior = ((TextField) e.getSource()).getText();
  }

  public void focusLost(FocusEvent e) {
    TextField campo = (TextField) e.getSource();
    try {
      Double.valueOf(campo.getText());
    } catch (NumberFormatException ex) {
      campo.setText(anterior);
    }
  }
}
