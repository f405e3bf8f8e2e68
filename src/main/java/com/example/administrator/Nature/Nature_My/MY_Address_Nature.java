package com.example.administrator.Nature.Nature_My;

/**
 * Element type of an address list that nothing fills; holds nothing.
 */
public class MY_Address_Nature {
}
