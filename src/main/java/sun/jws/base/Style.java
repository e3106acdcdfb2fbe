/*
 * Holds seven Color values, a background and six text colors named by the fields, in
 * package-private fields set only by the constructor.
 */
package sun.jws.base;

import java.awt.Color;

class Style {
    Color background, defaulttext,
	             keywords, other, strings, numbers, comments;

    public Style(Color background, Color defaulttext,
                 Color keywords, Color other, Color strings,
                 Color numbers, Color comments) {
	this.background = background;
	this.defaulttext = defaulttext;
	this.keywords = keywords;
	this.other = other;
	this.strings = strings;
	this.numbers = numbers;
	this.comments = comments;
    }
}
