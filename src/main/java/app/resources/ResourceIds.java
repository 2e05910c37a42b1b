/*
 * Holds only static data: int fields whose values run from 0 to 73, and int arrays of 0 to 127
 * entries, with no methods and no code that reads them. Nothing declared here ties a given field
 * to a given array, so any pairing is made by the code that reads them; when a field's value is
 * used as an index, it must be below that array's length or Java throws
 * ArrayIndexOutOfBoundsException. Every field is public, static and not final, so all of them are
 * shared, writable state: reassigning a field or writing an array element changes what every later
 * reader sees. The class is abstract and declares no constructor, so it cannot be created with
 * new, and its fields are reached through the class name. The initializers run once, top to
 * bottom, when the class is first initialized; none refers to another field, so their order
 * creates no dependency.
 */
package app.resources;

/**
 * Styleable attribute indices and the attribute id arrays they index into.
 */
public abstract class ResourceIds {
	/**
	 * Because no field here is final, each is read at run time and none is a compile-time
	 * constant, so these fields cannot serve as switch case labels. As an index, 13 picks the
	 * fourteenth entry: array1[13], for instance, is 2130969141. Several fields share a value
	 * (value1 and value24 are both 13; value2 and value5 are both 4). Each is still a separate
	 * variable, so changing one leaves the others as they are.
	 */
	public static int value1 = 13;
	public static int value2 = 4;
	public static int value3 = 9;
	public static int value4 = 14;
	public static int value5 = 4;
	public static int value6 = 10;
	/**
	 * 64 is the first value here that, as an index, fits only arrays of at least 65 entries. In
	 * this class those are array19 (127 entries), array39 (124), array40 (115), array42 (122),
	 * array67 (76) and array133 (74). Against any other array it would throw
	 * ArrayIndexOutOfBoundsException.
	 */
	public static int value7 = 64;
	public static int value8 = 14;
	public static int value9 = 5;
	public static int value10 = 10;
	public static int value11 = 15;
	public static int value12 = 5;
	public static int value13 = 11;
	public static int value14 = 65;
	public static int value15 = 15;
	public static int value16 = 6;
	public static int value17 = 16;
	public static int value18 = 6;
	public static int value19 = 12;
	public static int value20 = 66;
	public static int value21 = 16;
	public static int value22 = 7;
	public static int value23 = 17;
	public static int value24 = 13;
	public static int value25 = 67;
	public static int value26 = 17;
	public static int value27 = 8;
	public static int value28 = 18;
	public static int value29 = 14;
	public static int value30 = 68;
	public static int value31 = 18;
	public static int value32 = 9;
	/**
	 * With no initializer, this field holds Java's default int value 0. As an index, 0 selects the
	 * first entry, so it fits any non-empty array here but fails on the empty array4 and array14.
	 * The same applies to every other field in this class declared without a value, such as
	 * value41, value45 and value54.
	 */
	public static int value33;
	public static int value34 = 19;
	public static int value35 = 15;
	public static int value36 = 69;
	public static int value37 = 19;
	public static int value38 = 10;
	/**
	 * As an index, 1 selects the second entry and so needs at least two entries. Single-entry
	 * arrays such as array2, array3, array25 and array47 have only index 0 and would reject it.
	 */
	public static int value39 = 1;
	public static int value40 = 20;
	public static int value41;
	public static int value42 = 16;
	public static int value43 = 70;
	public static int value44 = 20;
	public static int value45;
	public static int value46 = 11;
	public static int value47 = 21;
	public static int value48 = 1;
	public static int value49 = 17;
	public static int value50 = 71;
	public static int value51 = 21;
	public static int value52 = 1;
	public static int value53 = 12;
	public static int value54;
	public static int value55 = 22;
	public static int value56 = 2;
	public static int value57 = 18;
	public static int value58 = 72;
	public static int value59 = 22;
	public static int value60 = 13;
	public static int value61 = 1;
	public static int value62 = 23;
	public static int value63 = 3;
	public static int value64 = 19;
	/**
	 * 73 is the largest value among these fields, so as an index it needs an array of at least 74
	 * entries. array133 has exactly 74, which makes 73 its last valid position. array19, array39,
	 * array40, array42 and array67 are also long enough, while every other array here is shorter
	 * and would throw.
	 */
	public static int value65 = 73;
	public static int value66;
	public static int value67 = 23;
	public static int value68 = 14;
	public static int value69 = 24;
	public static int value70 = 4;
	public static int value71 = 20;
	public static int value72 = 1;
	public static int value73 = 24;
	public static int value74;
	public static int value75 = 15;
	public static int value76 = 25;
	public static int value77 = 5;
	public static int value78 = 21;
	public static int value79;
	public static int value80 = 2;
	public static int value81 = 25;
	public static int value82 = 16;
	public static int value83;
	public static int value84 = 26;
	public static int value85 = 6;
	public static int value86 = 22;
	public static int value87 = 1;
	public static int value88 = 3;
	public static int value89 = 26;
	public static int value90;
	public static int value91 = 19;
	public static int value92 = 1;
	public static int value93 = 27;
	public static int value94 = 7;
	public static int value95 = 23;
	public static int value96 = 2;
	public static int value97 = 4;
	public static int value98 = 27;
	public static int value99 = 1;
	public static int value100 = 20;
	public static int value101 = 2;
	public static int value102 = 28;
	public static int value103 = 8;
	public static int value104 = 24;
	public static int value105 = 5;
	public static int value106 = 28;
	public static int value107 = 21;
	/**
	 * As an index, 31 needs at least 32 entries. array1, at 29 entries, is too short, whereas
	 * array30 (42 entries), array102 (36) and the six arrays of 74 or more entries are long
	 * enough.
	 */
	public static int value108 = 31;
	public static int value109 = 9;
	public static int value110 = 25;
	public static int value111 = 6;
	public static int value112 = 29;
	public static int value113;
	public static int value114 = 32;
	public static int value115 = 26;
	public static int value116 = 7;
	public static int value117 = 30;
	public static int value118;
	public static int value119 = 1;
	public static int value120 = 33;
	public static int value121 = 27;
	public static int value122 = 8;
	public static int value123 = 31;
	public static int value124;
	public static int value125 = 1;
	public static int value126 = 2;
	public static int value127 = 34;
	public static int value128 = 28;
	public static int value129 = 9;
	public static int value130 = 32;
	public static int value131 = 1;
	public static int value132 = 2;
	public static int value133 = 35;
	public static int value134 = 29;
	public static int value135 = 10;
	public static int value136 = 33;
	public static int value137 = 2;
	public static int value138 = 3;
	public static int value139 = 30;
	public static int value140 = 11;
	public static int value141 = 34;
	public static int value142;
	public static int value143 = 31;
	public static int value144 = 12;
	public static int value145 = 35;
	public static int value146 = 1;
	public static int value147 = 1;
	public static int value148 = 32;
	public static int value149 = 13;
	public static int value150 = 36;
	public static int value151 = 2;
	public static int value152 = 2;
	public static int value153 = 33;
	public static int value154 = 14;
	public static int value155 = 37;
	public static int value156 = 3;
	public static int value157 = 3;
	public static int value158 = 34;
	public static int value159 = 15;
	/**
	 * 39 fits array30, whose 42 entries end at index 41, and also the six arrays of 74 or more
	 * entries. array102, at 36 entries, is too short for it, since its last index is 35.
	 */
	public static int value160 = 39;
	public static int value161 = 4;
	public static int value162 = 4;
	public static int value163 = 35;
	public static int value164 = 16;
	public static int value165 = 40;
	public static int value166 = 5;
	public static int value167;
	public static int value168;
	public static int value169 = 36;
	public static int value170 = 17;
	public static int value171 = 41;
	public static int value172 = 7;
	public static int value173 = 1;
	public static int value174 = 37;
	public static int value175 = 18;
	public static int value176 = 8;
	public static int value177 = 2;
	public static int value178 = 38;
	public static int value179 = 19;
	public static int value180;
	public static int value181 = 9;
	public static int value182 = 3;
	public static int value183 = 39;
	public static int value184 = 20;
	public static int value185 = 1;
	public static int value186 = 10;
	public static int value187;
	public static int value188 = 4;
	public static int value189 = 40;
	public static int value190 = 21;
	public static int value191 = 2;
	public static int value192 = 5;
	public static int value193 = 41;
	public static int value194 = 23;
	public static int value195 = 3;
	public static int value196;
	public static int value197;
	public static int value198 = 6;
	public static int value199 = 42;
	public static int value200 = 4;
	public static int value201 = 1;
	public static int value202 = 7;
	public static int value203 = 43;
	public static int value204 = 5;
	public static int value205 = 2;
	public static int value206;
	public static int value207 = 8;
	public static int value208 = 44;
	public static int value209 = 6;
	public static int value210 = 3;
	public static int value211 = 9;
	public static int value212 = 45;
	public static int value213 = 4;
	public static int value214 = 10;
	public static int value215 = 46;
	public static int value216;
	public static int value217;
	public static int value218 = 5;
	public static int value219 = 12;
	public static int value220 = 47;
	public static int value221 = 1;
	public static int value222;
	public static int value223 = 6;
	public static int value224;
	public static int value225 = 14;
	public static int value226 = 48;
	public static int value227 = 2;
	public static int value228 = 1;
	public static int value229 = 7;
	public static int value230 = 1;
	public static int value231 = 1;
	public static int value232 = 49;
	public static int value233 = 3;
	public static int value234;
	public static int value235;
	public static int value236 = 8;
	public static int value237 = 2;
	public static int value238 = 2;
	public static int value239;
	public static int value240 = 50;
	public static int value241 = 4;
	public static int value242 = 1;
	public static int value243;
	public static int value244 = 1;
	public static int value245 = 9;
	public static int value246 = 3;
	public static int value247 = 3;
	public static int value248 = 51;
	public static int value249 = 5;
	public static int value250 = 3;
	public static int value251 = 1;
	public static int value252 = 2;
	public static int value253 = 4;
	public static int value254 = 4;
	public static int value255;
	public static int value256 = 52;
	public static int value257 = 6;
	public static int value258 = 4;
	public static int value259 = 2;
	public static int value260 = 3;
	public static int value261 = 5;
	public static int value262 = 5;
	public static int value263 = 1;
	public static int value264 = 53;
	public static int value265 = 7;
	public static int value266 = 5;
	public static int value267 = 4;
	public static int value268;
	public static int value269 = 6;
	public static int value270 = 6;
	public static int value271 = 2;
	public static int value272 = 54;
	public static int value273 = 8;
	public static int value274 = 6;
	public static int value275 = 5;
	public static int value276 = 1;
	public static int value277 = 7;
	public static int value278 = 7;
	public static int value279 = 3;
	public static int value280 = 55;
	public static int value281 = 7;
	public static int value282 = 6;
	public static int value283 = 2;
	public static int value284 = 8;
	public static int value285 = 8;
	public static int value286 = 4;
	public static int value287 = 56;
	public static int value288 = 8;
	public static int value289 = 3;
	public static int value290 = 9;
	public static int value291 = 9;
	public static int value292 = 5;
	public static int value293 = 57;
	public static int value294;
	public static int value295 = 9;
	public static int value296;
	public static int value297 = 4;
	public static int value298 = 10;
	public static int value299 = 6;
	public static int value300 = 58;
	public static int value301 = 1;
	public static int value302 = 10;
	public static int value303 = 1;
	public static int value304 = 6;
	public static int value305 = 11;
	public static int value306 = 7;
	public static int value307 = 59;
	public static int value308 = 2;
	public static int value309 = 11;
	public static int value310 = 2;
	public static int value311 = 7;
	public static int value312 = 12;
	public static int value313 = 2;
	public static int value314 = 8;
	public static int value315 = 60;
	public static int value316 = 12;
	public static int value317 = 3;
	public static int value318 = 8;
	public static int value319 = 13;
	public static int value320 = 3;
	public static int value321 = 9;
	/**
	 * This is the last of the int fields; the arrays follow. As an index, 61 needs at least 62
	 * entries, which leaves the same six arrays as for 64 and 73: array19, array39, array40,
	 * array42, array67 and array133.
	 */
	public static int value322 = 61;

	/**
	 * 29 entries, so valid indices run from 0 to 28, and the values are in ascending order, the
	 * order a binary search over the array needs. The reference is public and shared, so writing
	 * an element through it changes that element for every reader, not only the writer.
	 */
	public static int[] array1 = {
			2130968656,
			2130968663,
			2130968664,
			2130968901,
			2130968902,
			2130968903,
			2130968904,
			2130968905,
			2130968906,
			2130968947,
			2130968978,
			2130968979,
			2130969013,
			2130969141,
			2130969149,
			2130969155,
			2130969156,
			2130969160,
			2130969178,
			2130969203,
			2130969330,
			2130969464,
			2130969525,
			2130969545,
			2130969546,
			2130969681,
			2130969685,
			2130969829,
			2130969843
	};

	/**
	 * A single entry, so only index 0 is valid. Its value, 16842931, is also the first entry of
	 * array44, array69 and array102.
	 */
	public static int[] array2 = {
			16842931
	};

	/**
	 * A single entry; its value, 16843071, also appears in array27, array39, array40, array42,
	 * array133 and array136.
	 */
	public static int[] array3 = {
			16843071
	};

	/**
	 * Empty, with length 0, so any index throws ArrayIndexOutOfBoundsException, including the 0
	 * held by fields declared without a value, and a loop over it runs zero times.
	 */
	public static int[] array4 = {

	};

	/**
	 * Six entries. Five of them (2130968656, 2130968663, 2130969141, 2130969685 and 2130969843)
	 * also occur in array1; 2130968817 does not.
	 */
	public static int[] array5 = {
			2130968656,
			2130968663,
			2130968817,
			2130969141,
			2130969685,
			2130969843
	};

	/**
	 * Two entries, so only indices 0 and 1 are valid; both values are above 2.13 billion.
	 */
	public static int[] array6 = {
			2130969046,
			2130969185
	};

	/**
	 * Eight entries in ascending order: one value below 17 million, then seven above 2.13 billion.
	 * This split, with the smaller values first, recurs in many of the arrays below.
	 */
	public static int[] array7 = {
			16842994,
			2130968731,
			2130968734,
			2130969319,
			2130969320,
			2130969459,
			2130969618,
			2130969626
	};

	/**
	 * Holds the same six values in the same order as array124, yet the two initializers build two
	 * distinct arrays. So array8 == array124 is false, writing into one leaves the other
	 * unchanged, and Arrays.equals reports them equal.
	 */
	public static int[] array8 = {
			16843036,
			16843156,
			16843157,
			16843158,
			16843532,
			16843533
	};

	/**
	 * Two entries. Its second value, 16843161, is also the first entry of array10 and the only
	 * entry of array125.
	 */
	public static int[] array9 = {
			16842960,
			16843161
	};

	public static int[] array10 = {
			16843161,
			16843849,
			16843850,
			16843851
	};

	/**
	 * Nine entries in ascending order, three below 17 million and six above 2.13 billion; the
	 * value 2130969013 is shared with array1 and many others.
	 */
	public static int[] array11 = {
			16842964,
			16843919,
			16844096,
			2130969013,
			2130969047,
			2130969308,
			2130969309,
			2130969310,
			2130969671
	};

	/**
	 * Four entries, so valid indices run from 0 to 3; an index of 4, the value held by value2,
	 * would already fall outside it.
	 */
	public static int[] array12 = {
			2130969662,
			2130969663,
			2130969667,
			2130969668
	};

	/**
	 * Three consecutive values, 2130969304 to 2130969306, each one greater than the one before.
	 */
	public static int[] array13 = {
			2130969304,
			2130969305,
			2130969306
	};

	/**
	 * Empty like array4 but a different object, so array14 == array4 is false even though both
	 * have length 0 and every index throws on both.
	 */
	public static int[] array14 = {

	};

	/**
	 * Four entries: one value below 17 million, then three above 2.13 billion.
	 */
	public static int[] array15 = {
			16843033,
			2130969650,
			2130969826,
			2130969827
	};

	/**
	 * Four entries with the same shape as array15, one small value then three large ones; none of
	 * the four values is shared with array15.
	 */
	public static int[] array16 = {
			16843074,
			2130969820,
			2130969821,
			2130969822
	};

	/**
	 * Seven entries, all below 17 million. Its first value, 16842804, is also the first entry of
	 * array18, array30, array87, array114, array115, array134 and array136.
	 */
	public static int[] array17 = {
			16842804,
			16843117,
			16843118,
			16843119,
			16843120,
			16843666,
			16843667
	};

	/**
	 * 22 entries. array131 ends with 2130969117, 2130969126, 2130969735 and 2130969790, and all
	 * four also occur here, along with 2130969232 and 2130969312 between them.
	 */
	public static int[] array18 = {
			16842804,
			2130968649,
			2130968650,
			2130968651,
			2130968652,
			2130968653,
			2130968991,
			2130968992,
			2130968993,
			2130968994,
			2130968996,
			2130968997,
			2130968998,
			2130968999,
			2130969017,
			2130969081,
			2130969117,
			2130969126,
			2130969232,
			2130969312,
			2130969735,
			2130969790
	};

	/**
	 * 127 entries, the longest array here, so indices 0 to 126 are valid. The first two values are
	 * below 17 million and the remaining 125 are above 2.13 billion.
	 */
	public static int[] array19 = {
			16842839,
			16842926,
			2130968579,
			2130968580,
			2130968581,
			2130968582,
			2130968583,
			2130968584,
			2130968585,
			2130968586,
			2130968587,
			2130968588,
			2130968589,
			2130968590,
			2130968591,
			2130968593,
			2130968594,
			2130968595,
			2130968596,
			2130968597,
			2130968598,
			2130968599,
			2130968600,
			2130968601,
			2130968602,
			2130968603,
			2130968604,
			2130968605,
			2130968606,
			2130968607,
			2130968608,
			2130968609,
			2130968610,
			2130968611,
			2130968617,
			2130968621,
			2130968622,
			2130968623,
			2130968624,
			2130968647,
			2130968704,
			2130968723,
			2130968724,
			2130968725,
			2130968726,
			2130968727,
			2130968735,
			2130968736,
			2130968764,
			2130968775,
			2130968830,
			2130968831,
			2130968832,
			2130968834,
			2130968835,
			2130968836,
			2130968837,
			2130968862,
			2130968864,
			2130968885,
			2130968916,
			2130968969,
			2130968974,
			2130968975,
			2130968981,
			2130968986,
			2130969004,
			2130969005,
			2130969009,
			2130969010,
			2130969012,
			2130969155,
			2130969172,
			2130969315,
			2130969316,
			2130969317,
			2130969318,
			2130969321,
			2130969322,
			2130969323,
			2130969324,
			2130969325,
			2130969326,
			2130969327,
			2130969328,
			2130969329,
			2130969495,
			2130969496,
			2130969497,
			2130969524,
			2130969526,
			2130969553,
			2130969555,
			2130969556,
			2130969557,
			2130969583,
			2130969588,
			2130969590,
			2130969591,
			2130969637,
			2130969638,
			2130969697,
			2130969758,
			2130969760,
			2130969761,
			2130969762,
			2130969764,
			2130969765,
			2130969766,
			2130969767,
			2130969778,
			2130969779,
			2130969846,
			2130969847,
			2130969849,
			2130969850,
			2130969891,
			2130969906,
			2130969907,
			2130969908,
			2130969909,
			2130969910,
			2130969911,
			2130969912,
			2130969913,
			2130969914,
			2130969915
	};

	/**
	 * 27 entries, all above 2.13 billion, so valid indices run from 0 to 26.
	 */
	public static int[] array20 = {
			2130968645,
			2130968657,
			2130968667,
			2130968668,
			2130968669,
			2130968670,
			2130968671,
			2130968673,
			2130968674,
			2130968675,
			2130968676,
			2130968677,
			2130968678,
			2130968679,
			2130968680,
			2130968681,
			2130968682,
			2130968683,
			2130969157,
			2130969158,
			2130969231,
			2130969388,
			2130969392,
			2130969472,
			2130969474,
			2130969889,
			2130969890
	};

	/**
	 * Ten entries: one value below 17 million, then nine large ones.
	 */
	public static int[] array21 = {
			16843065,
			2130969146,
			2130969179,
			2130969184,
			2130969403,
			2130969609,
			2130969611,
			2130969858,
			2130969861,
			2130969868
	};

	/**
	 * 17 entries, all above 2.13 billion; indices run from 0 to 16.
	 */
	public static int[] array22 = {
			2130968619,
			2130968665,
			2130969013,
			2130969065,
			2130969066,
			2130969067,
			2130969068,
			2130969069,
			2130969070,
			2130969071,
			2130969150,
			2130969397,
			2130969463,
			2130969487,
			2130969489,
			2130969490,
			2130969567
	};

	/**
	 * Five entries, ending with the pair 2130969595 and 2130969603 that makes up array84.
	 */
	public static int[] array23 = {
			16843072,
			2130968891,
			2130969197,
			2130969595,
			2130969603
	};

	/**
	 * 24 entries. Seven of array61's eight values occur here; the exception is 2130969492.
	 */
	public static int[] array24 = {
			16843039,
			16843040,
			16843840,
			2130968665,
			2130968690,
			2130968691,
			2130968692,
			2130968693,
			2130968694,
			2130968696,
			2130968697,
			2130968698,
			2130968699,
			2130969134,
			2130969335,
			2130969336,
			2130969337,
			2130969487,
			2130969489,
			2130969490,
			2130969494,
			2130969595,
			2130969603,
			2130969608
	};

	/**
	 * A single entry, so only index 0 is valid.
	 */
	public static int[] array25 = {
			2130968628
	};

	public static int[] array26 = {
			2130969552,
			2130969606
	};

	/**
	 * 13 entries. Of the run 2130968907 to 2130968913 that array117 holds in full, this array has
	 * 2130968907, 2130968908, 2130968910, 2130968911 and 2130968913, leaving out 2130968909 and
	 * 2130968912.
	 */
	public static int[] array27 = {
			16843071,
			16843072,
			2130968739,
			2130968740,
			2130968741,
			2130968743,
			2130968744,
			2130968745,
			2130968907,
			2130968908,
			2130968910,
			2130968911,
			2130968913
	};

	/**
	 * Eleven consecutive values, 2130968747 to 2130968757, each one greater than the one before,
	 * so entry i equals 2130968747 + i.
	 */
	public static int[] array28 = {
			2130968747,
			2130968748,
			2130968749,
			2130968750,
			2130968751,
			2130968752,
			2130968753,
			2130968754,
			2130968755,
			2130968756,
			2130968757
	};

	/**
	 * Four entries: one small value, then three consecutive large ones.
	 */
	public static int[] array29 = {
			16843016,
			2130968761,
			2130968762,
			2130968763
	};

	/**
	 * 42 entries, so valid indices run from 0 to 41. The first seven values are below 17 million
	 * and the rest are above 2.13 billion.
	 */
	public static int[] array30 = {
			16842804,
			16842901,
			16842904,
			16842923,
			16843039,
			16843087,
			16843237,
			2130968767,
			2130968768,
			2130968772,
			2130968773,
			2130968776,
			2130968777,
			2130968778,
			2130968780,
			2130968781,
			2130968782,
			2130968783,
			2130968784,
			2130968785,
			2130968786,
			2130968791,
			2130968792,
			2130968793,
			2130968795,
			2130968810,
			2130968811,
			2130968812,
			2130968813,
			2130968814,
			2130968815,
			2130968816,
			2130969031,
			2130969147,
			2130969161,
			2130969166,
			2130969570,
			2130969595,
			2130969603,
			2130969614,
			2130969780,
			2130969795
	};

	/**
	 * Seven entries, all above 2.13 billion.
	 */
	public static int[] array31 = {
			2130968766,
			2130968787,
			2130968788,
			2130968789,
			2130969592,
			2130969627,
			2130969629
	};

	public static int[] array32 = {
			2130969180,
			2130969182,
			2130969183
	};

	/**
	 * Two entries; neither value occurs in array34, although the ranges interleave.
	 */
	public static int[] array33 = {
			2130968806,
			2130968809
	};

	/**
	 * Three entries. The middle value, 2130969366, is also the only entry of array108.
	 */
	public static int[] array34 = {
			2130968807,
			2130969366,
			2130969593
	};

	/**
	 * 24 entries, all above 2.13 billion; indices run from 0 to 23.
	 */
	public static int[] array35 = {
			2130968821,
			2130968822,
			2130968823,
			2130968914,
			2130969049,
			2130969050,
			2130969051,
			2130969052,
			2130969053,
			2130969054,
			2130969055,
			2130969056,
			2130969064,
			2130969128,
			2130969391,
			2130969577,
			2130969579,
			2130969672,
			2130969829,
			2130969831,
			2130969832,
			2130969839,
			2130969842,
			2130969845
	};

	public static int[] array36 = {
			2130969242,
			2130969243
	};

	/**
	 * Five entries. The first, 16843173, also opens array59 and appears in array99.
	 */
	public static int[] array37 = {
			16843173,
			16843551,
			16844359,
			2130968629,
			2130969227
	};

	/**
	 * Four entries. The first two also open array80, and 2130968737 appears there as well.
	 */
	public static int[] array38 = {
			16843015,
			2130968728,
			2130968737,
			2130968738
	};

	/**
	 * 124 entries. It holds the run 2130969244 to 2130969289 in full but lacks 2130969290,
	 * 2130969300 and 2130969301, which occur in array44. array40, array42 and array67 lack those
	 * three values too.
	 */
	public static int[] array39 = {
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968633,
			2130968636,
			2130968685,
			2130968686,
			2130968687,
			2130968759,
			2130968896,
			2130968897,
			2130968990,
			2130969097,
			2130969098,
			2130969099,
			2130969100,
			2130969101,
			2130969102,
			2130969103,
			2130969104,
			2130969105,
			2130969106,
			2130969107,
			2130969108,
			2130969109,
			2130969111,
			2130969112,
			2130969113,
			2130969114,
			2130969115,
			2130969137,
			2130969244,
			2130969245,
			2130969246,
			2130969247,
			2130969248,
			2130969249,
			2130969250,
			2130969251,
			2130969252,
			2130969253,
			2130969254,
			2130969255,
			2130969256,
			2130969257,
			2130969258,
			2130969259,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969271,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969277,
			2130969278,
			2130969279,
			2130969280,
			2130969281,
			2130969282,
			2130969283,
			2130969284,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969302,
			2130969307,
			2130969453,
			2130969454,
			2130969503,
			2130969511,
			2130969517,
			2130969547,
			2130969548,
			2130969549,
			2130969871,
			2130969873,
			2130969875,
			2130969896
	};

	/**
	 * 115 entries. It shares most of array39's values but also holds 2130969236 and 2130969303,
	 * which array39 does not.
	 */
	public static int[] array40 = {
			16842948,
			16842965,
			16842966,
			16842967,
			16842968,
			16842969,
			16842972,
			16842996,
			16842997,
			16842998,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843699,
			16843700,
			16843701,
			16843702,
			16843840,
			16844091,
			16844092,
			2130968685,
			2130968686,
			2130968687,
			2130968759,
			2130968798,
			2130968799,
			2130968800,
			2130968801,
			2130968802,
			2130968893,
			2130968896,
			2130968897,
			2130969097,
			2130969098,
			2130969099,
			2130969100,
			2130969101,
			2130969102,
			2130969103,
			2130969104,
			2130969105,
			2130969106,
			2130969107,
			2130969108,
			2130969109,
			2130969111,
			2130969112,
			2130969113,
			2130969114,
			2130969115,
			2130969137,
			2130969236,
			2130969244,
			2130969245,
			2130969246,
			2130969247,
			2130969248,
			2130969249,
			2130969250,
			2130969251,
			2130969252,
			2130969253,
			2130969254,
			2130969255,
			2130969256,
			2130969257,
			2130969258,
			2130969259,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969271,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969277,
			2130969278,
			2130969279,
			2130969280,
			2130969281,
			2130969282,
			2130969283,
			2130969284,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969302,
			2130969303,
			2130969307
	};

	public static int[] array41 = {
			2130968899,
			2130969516
	};

	/**
	 * 122 entries. Within the run 2130969244 to 2130969289 it omits 2130969262 and 2130969285,
	 * which array39 and array40 both contain.
	 */
	public static int[] array42 = {
			16842948,
			16842960,
			16842972,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843039,
			16843040,
			16843071,
			16843072,
			16843189,
			16843190,
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843701,
			16843702,
			16843770,
			16843840,
			2130968633,
			2130968636,
			2130968685,
			2130968686,
			2130968687,
			2130968759,
			2130968892,
			2130968896,
			2130968897,
			2130968967,
			2130968990,
			2130969097,
			2130969098,
			2130969099,
			2130969100,
			2130969101,
			2130969102,
			2130969103,
			2130969104,
			2130969105,
			2130969106,
			2130969107,
			2130969108,
			2130969109,
			2130969111,
			2130969112,
			2130969113,
			2130969114,
			2130969115,
			2130969137,
			2130969244,
			2130969245,
			2130969246,
			2130969247,
			2130969248,
			2130969249,
			2130969250,
			2130969251,
			2130969252,
			2130969253,
			2130969254,
			2130969255,
			2130969256,
			2130969257,
			2130969258,
			2130969259,
			2130969260,
			2130969261,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969271,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969277,
			2130969278,
			2130969279,
			2130969280,
			2130969281,
			2130969282,
			2130969283,
			2130969284,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969302,
			2130969307,
			2130969453,
			2130969454,
			2130969503,
			2130969511,
			2130969517,
			2130969549,
			2130969873,
			2130969875
	};

	public static int[] array43 = {
			2130969226,
			2130969670
	};

	/**
	 * Seven entries. 2130969290, 2130969300 and 2130969301 appear here but are absent from
	 * array39, array40, array42 and array67.
	 */
	public static int[] array44 = {
			16842931,
			2130969239,
			2130969240,
			2130969241,
			2130969290,
			2130969300,
			2130969301
	};

	/**
	 * Eleven entries, all above 2.13 billion; indices run from 0 to 10.
	 */
	public static int[] array45 = {
			2130968644,
			2130968941,
			2130968942,
			2130968943,
			2130968944,
			2130968945,
			2130968946,
			2130968948,
			2130968949,
			2130968950,
			2130969399
	};

	/**
	 * Eight entries, all above 2.13 billion.
	 */
	public static int[] array46 = {
			2130968642,
			2130968643,
			2130968684,
			2130968829,
			2130968995,
			2130969133,
			2130969636,
			2130969801
	};

	/**
	 * A single entry, 2130969013, a value that also appears in array1, array11, array22, array48,
	 * array50 and several later arrays.
	 */
	public static int[] array47 = {
			2130969013
	};

	public static int[] array48 = {
			2130968820,
			2130969013,
			2130969057,
			2130969058,
			2130969147,
			2130969614,
			2130969619
	};

	/**
	 * Two consecutive values; the first is also the only entry of array51.
	 */
	public static int[] array49 = {
			2130968688,
			2130968689
	};

	/**
	 * 17 entries, one of them below 17 million; indices run from 0 to 16.
	 */
	public static int[] array50 = {
			16842766,
			2130968665,
			2130968666,
			2130968703,
			2130969013,
			2130969031,
			2130969072,
			2130969073,
			2130969147,
			2130969159,
			2130969390,
			2130969543,
			2130969570,
			2130969595,
			2130969603,
			2130969614,
			2130969884
	};

	public static int[] array51 = {
			2130968688
	};

	public static int[] array52 = {
			2130969214,
			2130969313
	};

	/**
	 * Seven consecutive values, 2130969118 to 2130969124, so entry i equals 2130969118 + i.
	 */
	public static int[] array53 = {
			2130969118,
			2130969119,
			2130969120,
			2130969121,
			2130969122,
			2130969123,
			2130969124
	};

	/**
	 * Ten entries: five below 17 million, then five above 2.13 billion.
	 */
	public static int[] array54 = {
			16844082,
			16844083,
			16844095,
			16844143,
			16844144,
			2130969116,
			2130969125,
			2130969126,
			2130969127,
			2130969880
	};

	public static int[] array55 = {
			16843017,
			16843264,
			2130969130
	};

	/**
	 * Three entries; array57 holds the same values minus the middle one, 16842960.
	 */
	public static int[] array56 = {
			16842755,
			16842960,
			16842961
	};

	public static int[] array57 = {
			16842755,
			16842961
	};

	/**
	 * Twelve entries, all below 17 million.
	 */
	public static int[] array58 = {
			16843165,
			16843166,
			16843169,
			16843170,
			16843171,
			16843172,
			16843265,
			16843275,
			16844048,
			16844049,
			16844050,
			16844051
	};

	public static int[] array59 = {
			16843173,
			16844052
	};

	/**
	 * 14 entries, all above 2.13 billion.
	 */
	public static int[] array60 = {
			2130968631,
			2130968700,
			2130968722,
			2130968915,
			2130968936,
			2130969173,
			2130969174,
			2130969175,
			2130969176,
			2130969485,
			2130969572,
			2130969573,
			2130969575,
			2130969898
	};

	public static int[] array61 = {
			2130969335,
			2130969336,
			2130969337,
			2130969487,
			2130969489,
			2130969490,
			2130969492,
			2130969494
	};

	/**
	 * 19 entries. Its values from 16843552 to 16843560, together with 16843770, 16843840 and
	 * 2130969871, make up the whole of array137.
	 */
	public static int[] array62 = {
			16843551,
			16843552,
			16843553,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130968940,
			2130969132,
			2130969453,
			2130969455,
			2130969871,
			2130969873,
			2130969875
	};

	/**
	 * 21 entries. It matches array65 in its first 16 values and differs only in the last five:
	 * here they are 2130969900 to 2130969904, while array65 has 2130969899 to 2130969903.
	 */
	public static int[] array63 = {
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130968940,
			2130969132,
			2130969453,
			2130969455,
			2130969873,
			2130969875,
			2130969900,
			2130969901,
			2130969902,
			2130969903,
			2130969904
	};

	/**
	 * Twelve entries, all above 2.13 billion.
	 */
	public static int[] array64 = {
			2130968940,
			2130968990,
			2130969132,
			2130969224,
			2130969455,
			2130969503,
			2130969505,
			2130969506,
			2130969507,
			2130969508,
			2130969630,
			2130969873
	};

	/**
	 * 21 entries, the same length as array63. The two share their first 16 values, so comparing
	 * them element by element shows the first difference at index 16.
	 */
	public static int[] array65 = {
			16843551,
			16843554,
			16843555,
			16843556,
			16843557,
			16843558,
			16843559,
			16843560,
			16843770,
			16843840,
			2130968940,
			2130969132,
			2130969453,
			2130969455,
			2130969873,
			2130969875,
			2130969899,
			2130969900,
			2130969901,
			2130969902,
			2130969903
	};

	/**
	 * 13 entries, all above 2.13 billion.
	 */
	public static int[] array66 = {
			2130969132,
			2130969455,
			2130969456,
			2130969457,
			2130969475,
			2130969477,
			2130969478,
			2130969877,
			2130969878,
			2130969879,
			2130969893,
			2130969894,
			2130969895
	};

	/**
	 * 76 entries, so indices up to 75 are valid. Within the run 2130969244 to 2130969289 it omits
	 * only 2130969278.
	 */
	public static int[] array67 = {
			16842948,
			16842996,
			16842997,
			16842999,
			16843000,
			16843001,
			16843002,
			16843701,
			16843702,
			2130968685,
			2130968686,
			2130968687,
			2130968759,
			2130968896,
			2130968897,
			2130969137,
			2130969244,
			2130969245,
			2130969246,
			2130969247,
			2130969248,
			2130969249,
			2130969250,
			2130969251,
			2130969252,
			2130969253,
			2130969254,
			2130969255,
			2130969256,
			2130969257,
			2130969258,
			2130969259,
			2130969260,
			2130969261,
			2130969262,
			2130969263,
			2130969264,
			2130969265,
			2130969266,
			2130969267,
			2130969268,
			2130969269,
			2130969270,
			2130969271,
			2130969272,
			2130969273,
			2130969274,
			2130969275,
			2130969276,
			2130969277,
			2130969279,
			2130969280,
			2130969281,
			2130969282,
			2130969283,
			2130969284,
			2130969285,
			2130969286,
			2130969287,
			2130969288,
			2130969289,
			2130969291,
			2130969292,
			2130969293,
			2130969294,
			2130969295,
			2130969296,
			2130969297,
			2130969298,
			2130969299,
			2130969302,
			2130969307,
			2130969389,
			2130969394,
			2130969402,
			2130969406
	};

	/**
	 * Nine entries: five below 17 million, then four large ones.
	 */
	public static int[] array68 = {
			16842927,
			16842948,
			16843046,
			16843047,
			16843048,
			2130968979,
			2130968984,
			2130969395,
			2130969612
	};

	/**
	 * Four entries, all below 17 million; the first, 16842931, is shared with array2.
	 */
	public static int[] array69 = {
			16842931,
			16842996,
			16842997,
			16843137
	};

	public static int[] array70 = {
			2130969177,
			2130969181,
			2130969867
	};

	public static int[] array71 = {
			16843436,
			16843437
	};

	public static int[] array72 = {
			2130968658,
			2130968659,
			2130968660,
			2130968661,
			2130968665
	};

	/**
	 * Six consecutive values, 2130969338 to 2130969343.
	 */
	public static int[] array73 = {
			2130969338,
			2130969339,
			2130969340,
			2130969341,
			2130969342,
			2130969343
	};

	public static int[] array74 = {
			16843296,
			16843916,
			2130969003,
			2130969622,
			2130969623,
			2130969624,
			2130969625
	};

	/**
	 * 22 entries. Its values 16843191 to 16843194 are also the first four entries of array78.
	 */
	public static int[] array75 = {
			16842964,
			16843191,
			16843192,
			16843193,
			16843194,
			16843237,
			2130968665,
			2130968666,
			2130968924,
			2130969013,
			2130969160,
			2130969162,
			2130969163,
			2130969164,
			2130969167,
			2130969168,
			2130969570,
			2130969595,
			2130969603,
			2130969673,
			2130969674,
			2130969844
	};

	public static int[] array76 = {
			16842766,
			2130968765,
			2130969592,
			2130969629
	};

	public static int[] array77 = {
			16843277,
			2130968665,
			2130968953,
			2130968954,
			2130968955,
			2130968956,
			2130969470,
			2130969554,
			2130969920,
			2130969921,
			2130969922
	};

	/**
	 * Ten entries. The first four repeat array75's consecutive run 16843191 to 16843194.
	 */
	public static int[] array78 = {
			16843191,
			16843192,
			16843193,
			16843194,
			2130969195,
			2130969207,
			2130969208,
			2130969215,
			2130969216,
			2130969221
	};

	public static int[] array79 = {
			16843237,
			2130968742,
			2130968767,
			2130968769,
			2130968770,
			2130968771,
			2130968772,
			2130969570,
			2130969595,
			2130969603,
			2130969664,
			2130969673,
			2130969674
	};

	/**
	 * Eleven entries, ending with 2130969886, which is also the second entry of array83 and the
	 * only entry of array128.
	 */
	public static int[] array80 = {
			16843015,
			2130968728,
			2130968730,
			2130968732,
			2130968733,
			2130968737,
			2130968758,
			2130968774,
			2130969035,
			2130969042,
			2130969886
	};

	public static int[] array81 = {
			2130969665,
			2130969666
	};

	public static int[] array82 = {
			2130968980,
			2130968982,
			2130968983,
			2130968985,
			2130969233
	};

	public static int[] array83 = {
			2130968737,
			2130969886
	};

	/**
	 * Two entries. This same pair of values appears in many other arrays here, for instance
	 * array23, array24, array30 and array133.
	 */
	public static int[] array84 = {
			2130969595,
			2130969603
	};

	public static int[] array85 = {
			2130969805,
			2130969806,
			2130969807,
			2130969808,
			2130969862,
			2130969863,
			2130969864
	};

	/**
	 * Three entries. It differs from array87 only in its first value (16843958 here, 16842804
	 * there); the other two match position for position.
	 */
	public static int[] array86 = {
			16843958,
			16844159,
			2130969312
	};

	public static int[] array87 = {
			16842804,
			16844159,
			2130969312
	};

	public static int[] array88 = {
			2130968665,
			2130968808,
			2130969225
	};

	public static int[] array89 = {
			2130969331,
			2130969333,
			2130969463,
			2130969682,
			2130969830
	};

	/**
	 * Six entries. Its first five values also occur in array91, but its last, 16843232, does not.
	 */
	public static int[] array90 = {
			16842766,
			16842960,
			16843156,
			16843230,
			16843231,
			16843232
	};

	/**
	 * 23 entries: the first 13 are below 17 million and the last ten above 2.13 billion.
	 */
	public static int[] array91 = {
			16842754,
			16842766,
			16842960,
			16843014,
			16843156,
			16843230,
			16843231,
			16843233,
			16843234,
			16843235,
			16843236,
			16843237,
			16843375,
			2130968592,
			2130968612,
			2130968614,
			2130968630,
			2130968900,
			2130969167,
			2130969168,
			2130969473,
			2130969610,
			2130969852
	};

	public static int[] array92 = {
					16842926,
					16843052,
					16843053,
					16843054,
					16843055,
					16843056,
					16843057,
					2130969542,
					2130969675
	};

	/**
	 * Six consecutive values, 2130969407 to 2130969412.
	 */
	public static int[] array93 = {
					2130969407,
					2130969408,
					2130969409,
					2130969410,
					2130969411,
					2130969412
	};

	public static int[] array94 = {
					2130968633,
					2130968636,
					2130968990,
					2130969452,
					2130969454,
					2130969503,
					2130969547,
					2130969548,
					2130969549,
					2130969873
	};

	public static int[] array95 = {
					2130969476,
					2130969479
	};

	public static int[] array96 = {
					2130968639,
					2130968937,
					2130969236,
					2130969413,
					2130969453,
					2130969615
	};

	public static int[] array97 = {
					2130968957,
					2130969237
	};

	/**
	 * Three consecutive values, so valid indices are 0 to 2.
	 */
	public static int[] array98 = {
					2130969732,
					2130969733,
					2130969734
	};

	public static int[] array99 = {
					16843093,
					16843097,
					16843173,
					2130969334,
					2130969595
	};

	/**
	 * 16 entries, all above 2.13 billion; indices run from 0 to 15.
	 */
	public static int[] array100 = {
					2130968615,
					2130968665,
					2130969013,
					2130969193,
					2130969194,
					2130969199,
					2130969200,
					2130969204,
					2130969205,
					2130969206,
					2130969218,
					2130969219,
					2130969220,
					2130969221,
					2130969230,
					2130969396
	};

	public static int[] array101 = {
					2130969140,
					2130969202,
					2130969398,
					2130969487,
					2130969492,
					2130969494,
					2130969595,
					2130969603
	};

	/**
	 * 36 entries, so valid indices run from 0 to 35: four values below 17 million, then 32 large
	 * ones.
	 */
	public static int[] array102 = {
					16842931,
					16842964,
					16842973,
					16843039,
					2130968706,
					2130968982,
					2130968983,
					2130969001,
					2130969013,
					2130969140,
					2130969194,
					2130969196,
					2130969198,
					2130969199,
					2130969200,
					2130969201,
					2130969206,
					2130969207,
					2130969208,
					2130969209,
					2130969210,
					2130969211,
					2130969212,
					2130969213,
					2130969217,
					2130969219,
					2130969221,
					2130969222,
					2130969396,
					2130969595,
					2130969603,
					2130969676,
					2130969677,
					2130969678,
					2130969679,
					2130969853
	};

	public static int[] array103 = {
					2130968805,
					2130969730
	};

	/**
	 * 19 entries, all above 2.13 billion.
	 */
	public static int[] array104 = {
					2130968646,
					2130968987,
					2130968988,
					2130968989,
					2130969311,
					2130969385,
					2130969393,
					2130969458,
					2130969468,
					2130969481,
					2130969571,
					2130969645,
					2130969646,
					2130969647,
					2130969648,
					2130969649,
					2130969854,
					2130969855,
					2130969856
	};

	public static int[] array105 = {
					16843126,
					16843465,
					2130969484
	};

	public static int[] array106 = {
					2130969661
	};

	public static int[] array107 = {
					16842972,
					16843551,
					2130969278,
					2130969453,
					2130969896
	};

	public static int[] array108 = {
					2130969366
	};

	public static int[] array109 = {
					2130969404,
					2130969888
	};

	public static int[] array110 = {
					2130969486,
					2130969493
	};

	/**
	 * Twelve entries: three below 17 million, then nine large ones.
	 */
	public static int[] array111 = {
					16842948,
					16842987,
					16842993,
					2130969074,
					2130969075,
					2130969076,
					2130969077,
					2130969078,
					2130969238,
					2130969569,
					2130969635,
					2130969651
	};

	public static int[] array112 = {
					2130969187
	};

	public static int[] array113 = {
					2130968695
	};

	/**
	 * 13 entries: three small values, then ten large ones.
	 */
	public static int[] array114 = {
					16842804,
					16843087,
					16843088,
					2130968665,
					2130968958,
					2130968961,
					2130969013,
					2130969129,
					2130969148,
					2130969463,
					2130969673,
					2130969674,
					2130969828
	};

	/**
	 * 29 entries, seven of them below 17 million; indices run from 0 to 28.
	 */
	public static int[] array115 = {
					16842804,
					16842970,
					16843039,
					16843087,
					16843088,
					16843296,
					16843364,
					2130968634,
					2130968635,
					2130968648,
					2130968655,
					2130968665,
					2130968810,
					2130968890,
					2130968960,
					2130969135,
					2130969140,
					2130969148,
					2130969169,
					2130969235,
					2130969550,
					2130969551,
					2130969580,
					2130969581,
					2130969582,
					2130969680,
					2130969689,
					2130969885,
					2130969897
	};

	/**
	 * Ten entries covering 2130968919 to 2130968929 except 2130968924, which appears in array75
	 * instead.
	 */
	public static int[] array116 = {
					2130968919,
					2130968920,
					2130968921,
					2130968922,
					2130968923,
					2130968925,
					2130968926,
					2130968927,
					2130968928,
					2130968929
	};

	/**
	 * Eleven entries, starting with the full consecutive run 2130968907 to 2130968913.
	 */
	public static int[] array117 = {
					2130968907,
					2130968908,
					2130968909,
					2130968910,
					2130968911,
					2130968912,
					2130968913,
					2130969595,
					2130969603,
					2130969673,
					2130969674
	};

	public static int[] array118 = {
					16843039,
					16843040,
					16843840,
					2130968665,
					2130968690,
					2130968918,
					2130969595,
					2130969603
	};

	/**
	 * 30 entries: five below 17 million and 25 above 2.13 billion.
	 */
	public static int[] array119 = {
					16842766,
					16842788,
					16843078,
					16843486,
					16843487,
					2130969138,
					2130969139,
					2130969228,
					2130969229,
					2130969405,
					2130969802,
					2130969803,
					2130969804,
					2130969809,
					2130969810,
					2130969811,
					2130969815,
					2130969816,
					2130969817,
					2130969818,
					2130969819,
					2130969823,
					2130969824,
					2130969825,
					2130969858,
					2130969859,
					2130969860,
					2130969865,
					2130969866,
					2130969867
	};

	/**
	 * Three consecutive values, 2130969632 to 2130969634.
	 */
	public static int[] array120 = {
					2130969632,
					2130969633,
					2130969634
	};

	public static int[] array121 = {
					16843039,
					2130968613,
					2130968637,
					2130968662,
					2130968665,
					2130968666,
					2130969013,
					2130969386,
					2130969595,
					2130969603
	};

	public static int[] array122 = {
					16842930,
					16843126,
					16843131,
					16843362,
					2130969525
	};

	/**
	 * Two entries. The second, 2130968898, is also the first entry of array139.
	 */
	public static int[] array123 = {
					16842960,
					2130968898
	};

	/**
	 * Same contents as array8, but a separate array object; see array8.
	 */
	public static int[] array124 = {
					16843036,
					16843156,
					16843157,
					16843158,
					16843532,
					16843533
	};

	public static int[] array125 = {
					16843161
	};

	public static int[] array126 = {
					2130968962
	};

	/**
	 * 14 entries: three small values, then eleven large ones.
	 */
	public static int[] array127 = {
					16843044,
					16843045,
					16843074,
					2130969617,
					2130969644,
					2130969693,
					2130969694,
					2130969698,
					2130969812,
					2130969813,
					2130969814,
					2130969857,
					2130969869,
					2130969870
	};

	public static int[] array128 = {
					2130969886
	};

	public static int[] array129 = {
					16842754,
					16842994,
					16843087
	};

	/**
	 * 27 entries covering 2130969701 to 2130969729 except 2130969723 and 2130969726, so the index
	 * no longer matches the offset from the first value after position 21.
	 */
	public static int[] array130 = {
					2130969701,
					2130969702,
					2130969703,
					2130969704,
					2130969705,
					2130969706,
					2130969707,
					2130969708,
					2130969709,
					2130969710,
					2130969711,
					2130969712,
					2130969713,
					2130969714,
					2130969715,
					2130969716,
					2130969717,
					2130969718,
					2130969719,
					2130969720,
					2130969721,
					2130969722,
					2130969724,
					2130969725,
					2130969727,
					2130969728,
					2130969729
	};

	/**
	 * 16 entries: twelve below 17 million, then four large values that also occur in array18.
	 */
	public static int[] array131 = {
					16842901,
					16842902,
					16842903,
					16842904,
					16842906,
					16842907,
					16843105,
					16843106,
					16843107,
					16843108,
					16843692,
					16844165,
					2130969117,
					2130969126,
					2130969735,
					2130969790
	};

	public static int[] array132 = {
					2130969785
	};

	/**
	 * 74 entries, so its last valid index is 73, the largest value held by any int field here. The
	 * first seven values are below 17 million.
	 */
	public static int[] array133 = {
					16842766,
					16842906,
					16843039,
					16843071,
					16843088,
					16843095,
					16843098,
					2130968711,
					2130968712,
					2130968713,
					2130968714,
					2130968715,
					2130968716,
					2130968717,
					2130968718,
					2130968719,
					2130968720,
					2130968721,
					2130968930,
					2130968931,
					2130968932,
					2130968933,
					2130968934,
					2130968935,
					2130968938,
					2130968939,
					2130969021,
					2130969022,
					2130969023,
					2130969024,
					2130969025,
					2130969026,
					2130969027,
					2130969028,
					2130969036,
					2130969037,
					2130969038,
					2130969039,
					2130969040,
					2130969041,
					2130969043,
					2130969044,
					2130969048,
					2130969142,
					2130969143,
					2130969144,
					2130969145,
					2130969151,
					2130969152,
					2130969153,
					2130969154,
					2130969498,
					2130969499,
					2130969500,
					2130969501,
					2130969502,
					2130969513,
					2130969514,
					2130969515,
					2130969539,
					2130969540,
					2130969541,
					2130969595,
					2130969603,
					2130969654,
					2130969655,
					2130969656,
					2130969657,
					2130969658,
					2130969659,
					2130969660,
					2130969686,
					2130969687,
					2130969688
	};

	public static int[] array134 = {
					16842804,
					2130969029,
					2130969030
	};

	/**
	 * 30 entries in ascending order; it shares 2130968901 to 2130968906 and several later values
	 * with array1.
	 */
	public static int[] array135 = {
					16842927,
					16843072,
					2130968729,
					2130968818,
					2130968819,
					2130968901,
					2130968902,
					2130968903,
					2130968904,
					2130968905,
					2130968906,
					2130969330,
					2130969332,
					2130969387,
					2130969396,
					2130969461,
					2130969462,
					2130969525,
					2130969681,
					2130969683,
					2130969684,
					2130969829,
					2130969833,
					2130969834,
					2130969835,
					2130969836,
					2130969837,
					2130969838,
					2130969840,
					2130969841
	};

	/**
	 * Nine entries: seven below 17 million, then two large ones.
	 */
	public static int[] array136 = {
					16842804,
					16842904,
					16842965,
					16842998,
					16843071,
					16843072,
					16843087,
					2130968665,
					2130969613
	};

	/**
	 * Twelve entries; every one of them also occurs in array62.
	 */
	public static int[] array137 = {
					16843552,
					16843553,
					16843554,
					16843555,
					16843556,
					16843557,
					16843558,
					16843559,
					16843560,
					16843770,
					16843840,
					2130969871
	};

	/**
	 * Eleven entries: one small value, then ten large ones.
	 */
	public static int[] array138 = {
					16842960,
					2130968654,
					2130968894,
					2130968895,
					2130969007,
					2130969237,
					2130969450,
					2130969503,
					2130969652,
					2130969872,
					2130969874
	};

	public static int[] array139 = {
					2130968898,
					2130969563,
					2130969564,
					2130969565,
					2130969566
	};

	public static int[] array140 = {
					16842752,
					16842970,
					2130969488,
					2130969491,
					2130969800
	};

	public static int[] array141 = {
					16842964,
					2130968665,
					2130968666
	};

	/**
	 * A single entry, so only index 0 is valid.
	 */
	public static int[] array142 = {
					16842948
	};

	/**
	 * Three entries, all below 17 million; 16842994 also appears in array7 and array129.
	 */
	public static int[] array143 = {
					16842960,
					16842994,
					16842995
	};

}
