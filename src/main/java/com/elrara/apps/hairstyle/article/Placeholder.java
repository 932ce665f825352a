/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.elrara.apps.hairstyle.article;

class Placeholder {
}
