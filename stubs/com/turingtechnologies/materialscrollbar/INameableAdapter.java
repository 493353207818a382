// Stand-in for the material scroll bar library (a small working replacement): an adapter that names
// the letter of each position for the indicator.
package com.turingtechnologies.materialscrollbar;

public interface INameableAdapter {
    Character getCharacterForElement(int position);
}
