package com.sun.jpro.vj.components.menupane;

/**
 * Status codes kept in a VJMenuItem; they are plain ints and nothing checks that a status stays
 * within 0..3.
 */
interface MenuValues{
   public static final int NEW     =0; //Status after creation.
   public static final int READ    =1; //Status after the description has been read.
   public static final int DELETE  =2; //Status as being deleted.
   public static final int MODIFY  =3; //Status for a modification.
}
