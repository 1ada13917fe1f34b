// Stand-in for the billing helper's inventory: nothing is owned.
package com.belrador.gg.pay.util;

public class Inventory {
}
